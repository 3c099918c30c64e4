/*
 * Transactional action that adds channel ids to an account's favorites. It indexes every
 * configured channel by its vodkatv channel id and creates a favorite row for each requested id
 * found in that index. Ids already stored as favorites are skipped. It then notifies that the
 * account's favorites changed and returns only the newly created favorites.
 */
package com.cynoro.tahiti.model.accounting.accountingfacade.plain.actions;

import com.cynoro.tahiti.model.accounting.favoritechannel.dao.SQLFavoriteChannelDAO;
import com.cynoro.tahiti.model.accounting.favoritechannel.dao.SQLFavoriteChannelDAOFactory;
import com.cynoro.tahiti.model.accounting.favoritechannel.to.FavoriteChannelTO;
import com.cynoro.tahiti.model.configuration.channelconfigfacade.delegate.ChannelConfigFacadeDelegate;
import com.cynoro.tahiti.model.configuration.channelconfigfacade.delegate.ChannelConfigFacadeDelegateFactory;
import com.cynoro.tahiti.model.configuration.channeldata.to.ChannelDataTO;
import com.cynoro.tahiti.model.util.notifier.ChangesNotifier;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class AddToFavoriteChannelsAction implements
		TransactionalPlainAction<Object> {

	private final Long accountId;
	private final Collection<String> vodkatvChannelIds;

	public AddToFavoriteChannelsAction(Long accountId,
			Collection<String> vodkatvChannelIds) {
		this.accountId = accountId;
		this.vodkatvChannelIds = vodkatvChannelIds;
	}

	@Override
	public Object execute(DataConnection connection)
			throws InternalErrorException {
		ChannelConfigFacadeDelegate channelConfigFacadeDelegate = ChannelConfigFacadeDelegateFactory
				.getDelegate();
		SQLFavoriteChannelDAO sqlFavoriteChannelDAO = SQLFavoriteChannelDAOFactory
				.getDAO();
		Collection<ChannelDataTO> channelDataTOs = channelConfigFacadeDelegate
				.findAllChannelsData();
		// Keyed by vodkatv channel id. If two channel records share an id the later one wins,
		// which is harmless since only the presence of a key is checked.
		Map<String, ChannelDataTO> channelDatasMap = new HashMap<String, ChannelDataTO>();
		for (ChannelDataTO channelDataTO : channelDataTOs) {
			channelDatasMap.put(channelDataTO.getVodkatvChannelId(),
					channelDataTO);
		}
		Collection<FavoriteChannelTO> favoriteChannelTOs = new ArrayList<FavoriteChannelTO>();
		// For example, with requested ids a, b and c, where a is configured and new, b is not
		// configured and c is already a favorite, the result holds one entry, for a.
		for (String vodkatvChannelId : vodkatvChannelIds) {
			// The TO is built before the configured-channel check. Only the object returned by
			// createCheckingDuplicates is collected.
			FavoriteChannelTO favoriteChannelTO = new FavoriteChannelTO(null,
					vodkatvChannelId, accountId);
			// Only channels that are configured can be added as favorites
			if (channelDatasMap.containsKey(vodkatvChannelId)) {
				try {
					favoriteChannelTOs
							.add(sqlFavoriteChannelDAO.createCheckingDuplicates(
									connection.getConnection(),
									favoriteChannelTO));
				} catch (DuplicateInstanceException ex) {
					// Already a favorite, nothing to add
				}
			}
		}
		// The notification is sent even when nothing was added, for example when every requested
		// id was unknown or already a favorite.
		ChangesNotifier changesNotifier = ChangesNotifier.getInstance();
		changesNotifier.notifyUpdateFavorites(accountId);
		return favoriteChannelTOs;
	}

}
