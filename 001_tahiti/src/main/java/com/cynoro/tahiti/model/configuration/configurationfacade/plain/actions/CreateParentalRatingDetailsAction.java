/*
 * Transactional action that creates a parental rating together with its links to media parental
 * ratings. The rating is created first through the configuration facade, bound to this action's
 * connection, so the new rating's id is known. Then one mapping row per media rating is inserted
 * with the DAO, pairing that id with the media rating's id. The result combines the created rating
 * with the media list that came in.
 */
package com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions;

import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegate;
import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegateFactory;
import com.cynoro.tahiti.model.configuration.configurationfacade.to.ParentalRatingDetailsTO;
import com.cynoro.tahiti.model.configuration.parentalrating.to.ParentalRatingTO;
import com.cynoro.tahiti.model.configuration.parentalratingmapping.dao.SQLParentalRatingMappingDAO;
import com.cynoro.tahiti.model.configuration.parentalratingmapping.dao.SQLParentalRatingMappingDAOFactory;
import com.cynoro.tahiti.model.configuration.parentalratingmapping.to.ParentalRatingMappingTO;
import com.cynoro.tahiti.model.media.mediafacade.to.MediaParentalRatingTO;
import com.cynoro.tahiti.model.util.facade.PlainFacadeDataSource;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

public class CreateParentalRatingDetailsAction implements TransactionalPlainAction<ParentalRatingDetailsTO> {

	private ParentalRatingDetailsTO parentalRatingDetailsTO;

	public CreateParentalRatingDetailsAction(ParentalRatingDetailsTO parentalRatingDetailsTO) {
		this.parentalRatingDetailsTO = parentalRatingDetailsTO;
	}

	public ParentalRatingDetailsTO execute(DataConnection connection) throws DuplicateInstanceException, InternalErrorException {
		// The facade works on the action's own connection, so the rating and its mappings are
		// written on one connection.
		ConfigurationFacadeDelegate configurationFacadeDelegate = ConfigurationFacadeDelegateFactory.getDelegate(new PlainFacadeDataSource(connection));
		SQLParentalRatingMappingDAO sqlParentalRatingMappingDAO = SQLParentalRatingMappingDAOFactory.getDAO();
		
		ParentalRatingTO createdParentalRatingTO = configurationFacadeDelegate.createParentalRating(parentalRatingDetailsTO.getParentalRatingTO());
		
		// A null media list means no mappings are written; an empty list has the same effect
		// through the loop.
		if (parentalRatingDetailsTO.getMediaParentalRatingTOs() != null) {
			for (MediaParentalRatingTO mediaParentalRatingTO : parentalRatingDetailsTO.getMediaParentalRatingTOs()) {
				// The mapping's first field is left null, and the new rating's id links it to the
				// media rating; for example, rating 7 with media ratings 3 and 5 gives two rows,
				// (7, 3) and (7, 5).
				ParentalRatingMappingTO parentalRatingMappingTO = new ParentalRatingMappingTO(null, createdParentalRatingTO.getId(), mediaParentalRatingTO.getId());
				sqlParentalRatingMappingDAO.create(connection.getConnection(), parentalRatingMappingTO);
			}
		}
		
		// The created rating replaces the input one, so the caller sees the fields set during
		// creation; the media list is passed back as given, null included.
		return new ParentalRatingDetailsTO(createdParentalRatingTO, parentalRatingDetailsTO.getMediaParentalRatingTOs());
	}

}
