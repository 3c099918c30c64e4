/*
 * Builds one details entry per configured parental rating, pairing it with the media-side ratings
 * mapped to it. Configured ratings come from the configuration facade delegate, media ratings from
 * the media facade delegate, and mapping rows from the SQL mapping DAO. The configuration delegate
 * is built over the caller's connection wrapped in a PlainFacadeDataSource, and the DAO also uses
 * that connection. The three sources are then joined in memory through two hash maps, one keyed by
 * media rating id and one by parental rating id.
 */
package com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions;

import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegate;
import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegateFactory;
import com.cynoro.tahiti.model.configuration.configurationfacade.to.ParentalRatingDetailsTO;
import com.cynoro.tahiti.model.configuration.parentalrating.to.ParentalRatingTO;
import com.cynoro.tahiti.model.configuration.parentalratingmapping.dao.SQLParentalRatingMappingDAO;
import com.cynoro.tahiti.model.configuration.parentalratingmapping.dao.SQLParentalRatingMappingDAOFactory;
import com.cynoro.tahiti.model.configuration.parentalratingmapping.to.ParentalRatingMappingTO;
import com.cynoro.tahiti.model.media.mediafacade.delegate.MediaFacadeDelegate;
import com.cynoro.tahiti.model.media.mediafacade.delegate.MediaFacadeDelegateFactory;
import com.cynoro.tahiti.model.media.mediafacade.to.MediaParentalRatingTO;
import com.cynoro.tahiti.model.util.facade.PlainFacadeDataSource;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class FindAllParentalRatingsDetailsAction implements
		NonTransactionalPlainAction<Collection<ParentalRatingDetailsTO>> {

	@Override
	public Collection<ParentalRatingDetailsTO> execute(
			DataConnection connection) throws InternalErrorException {
		
		MediaFacadeDelegate mediaFacadeDelegate = MediaFacadeDelegateFactory
				.getDelegate();
		ConfigurationFacadeDelegate configurationFacadeDelegate = ConfigurationFacadeDelegateFactory
				.getDelegate(new PlainFacadeDataSource(connection));
		SQLParentalRatingMappingDAO sqlParentalRatingMappingDAO = SQLParentalRatingMappingDAOFactory
				.getDAO();
		
		Collection<ParentalRatingTO> parentalRatingTOs = configurationFacadeDelegate
				.findAllParentalRatings();
		Collection<MediaParentalRatingTO> mediaParentalRatingTOs = mediaFacadeDelegate
				.findAllRatings();
		
		// Indexes media ratings by id. On a duplicate id the first one seen is kept, because put
		// only runs when the key is still absent.
		Map<String, MediaParentalRatingTO> mediaParentalRatingsMap = new HashMap<String, MediaParentalRatingTO>();
		for (MediaParentalRatingTO mediaParentalRatingTO : mediaParentalRatingTOs) {
			if (!mediaParentalRatingsMap.containsKey(mediaParentalRatingTO
					.getId())) {
				mediaParentalRatingsMap.put(mediaParentalRatingTO.getId(),
						mediaParentalRatingTO);
			}
		}
		
		Collection<ParentalRatingMappingTO> parentalRatingMappingTOs = sqlParentalRatingMappingDAO
				.findAll(connection.getConnection());
		// Groups mapping rows by parental rating id and creates each list the first time its id is
		// seen. For example, rows (1,"a"), (1,"b") and (2,"a") give 1 → [row a, row b] and 2 →
		// [row a].
		Map<Long, Collection<ParentalRatingMappingTO>> parentalRatingMappingsMap = new HashMap<Long, Collection<ParentalRatingMappingTO>>();
		for (ParentalRatingMappingTO parentalRatingMappingTO : parentalRatingMappingTOs) {
			if (!parentalRatingMappingsMap
					.containsKey(parentalRatingMappingTO
							.getParentalRatingId())) {
				parentalRatingMappingsMap.put(parentalRatingMappingTO
						.getParentalRatingId(),
						new ArrayList<ParentalRatingMappingTO>());
			}

			parentalRatingMappingsMap.get(
					parentalRatingMappingTO.getParentalRatingId()).add(
					parentalRatingMappingTO);
		}
		
		Collection<ParentalRatingDetailsTO> result = new ArrayList<ParentalRatingDetailsTO>();
		for (ParentalRatingTO parentalRatingTO : parentalRatingTOs) {
			// This is null when a parental rating has no mapping rows. The null check below then
			// leaves its media list empty rather than failing.
			Collection<ParentalRatingMappingTO> parentalRatingMappingsByParentalRating = parentalRatingMappingsMap
					.get(parentalRatingTO.getId());
			Collection<MediaParentalRatingTO> mediaParentalRatingsByParentalRating = new ArrayList<MediaParentalRatingTO>();
			if (parentalRatingMappingsByParentalRating != null) {
				for (ParentalRatingMappingTO parentalRatingMappingTO : parentalRatingMappingsByParentalRating) {
					// A mapping whose media rating id is not among the ratings the media facade
					// returned is skipped, so no null is added to the list.
					if (mediaParentalRatingsMap
							.containsKey(parentalRatingMappingTO
									.getMediaParentalRatingId())) {
						mediaParentalRatingsByParentalRating
								.add(mediaParentalRatingsMap
										.get(parentalRatingMappingTO
												.getMediaParentalRatingId()));
					}
				}
			}

			// Every configured rating yields exactly one entry, even when its media list is empty,
			// in the order the configuration delegate returned them.
			result.add(new ParentalRatingDetailsTO(parentalRatingTO,
					mediaParentalRatingsByParentalRating));
		}
		return result;
	}
}
