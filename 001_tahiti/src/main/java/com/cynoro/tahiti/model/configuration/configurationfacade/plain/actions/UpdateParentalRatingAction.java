/*
 * Updates a parental rating while keeping rating names unique: before writing, it looks up the new
 * name and rejects the update if another rating already uses it.
 */
package com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions;

import com.cynoro.tahiti.model.configuration.parentalrating.dao.SQLParentalRatingDAO;
import com.cynoro.tahiti.model.configuration.parentalrating.dao.SQLParentalRatingDAOFactory;
import com.cynoro.tahiti.model.configuration.parentalrating.to.ParentalRatingTO;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

public class UpdateParentalRatingAction implements TransactionalPlainAction<Object> {

	private ParentalRatingTO parentalRatingTO;

	public UpdateParentalRatingAction(ParentalRatingTO parentalRatingTO) {
		this.parentalRatingTO = parentalRatingTO;
	}

	@Override
	public Object execute(DataConnection connection)
			throws InstanceNotFoundException, DuplicateInstanceException, InternalErrorException {
		
		SQLParentalRatingDAO sqlParentalRatingDAO = SQLParentalRatingDAOFactory.getDAO();

		try {
			final ParentalRatingTO foundParentalRatingTO = 
					sqlParentalRatingDAO.findByName(connection.getConnection(), 
							parentalRatingTO.getName());
			// A match counts as a clash only when it has a different id, so an update that keeps a
			// rating's own name passes; for example, id 5 named "PG" and updated as "PG" finds
			// itself and continues.
			if (foundParentalRatingTO.getName().equals(parentalRatingTO.getName())
					&& !foundParentalRatingTO.getId().equals(parentalRatingTO.getId())) {
				throw new DuplicateInstanceException(parentalRatingTO.getName(), 
						ParentalRatingTO.class.getName(), "name");  //$NON-NLS-1$
			}
		} catch (InstanceNotFoundException e) {}
		
		// When findByName throws InstanceNotFoundException, the name is free and the empty catch
		// lets the update go ahead; an InstanceNotFoundException from the update itself, for a
		// missing id, is not caught.
		sqlParentalRatingDAO.update(connection.getConnection(), parentalRatingTO);

		return null;
	}

}
