/*
 * Transactional action that adds a parental rating at the end of the ordering. It reads the
 * highest stored position, gives the new rating the next one, and inserts it with a duplicate
 * check, all on one connection.
 */
package com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions;

import com.cynoro.tahiti.model.configuration.parentalrating.dao.SQLParentalRatingDAO;
import com.cynoro.tahiti.model.configuration.parentalrating.dao.SQLParentalRatingDAOFactory;
import com.cynoro.tahiti.model.configuration.parentalrating.to.ParentalRatingTO;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

public class CreateParentalRatingAction implements TransactionalPlainAction<ParentalRatingTO> {

	private ParentalRatingTO parentalRatingTO;

	public CreateParentalRatingAction(ParentalRatingTO parentalRatingTO) {
		this.parentalRatingTO = parentalRatingTO;
	}

	public ParentalRatingTO execute(DataConnection connection) throws DuplicateInstanceException, InternalErrorException {
		SQLParentalRatingDAO sqlParentalRatingDAO = SQLParentalRatingDAOFactory.getDAO();
		// Both DAO calls use the same connection, so reading the maximum and the insert run
		// together.
		int maxPosition = sqlParentalRatingDAO.findMaxPosition(connection.getConnection());
		// For example, a maximum of 4 gives the new rating position 5; the caller's TO is changed
		// in place and keeps that position even if the insert then fails as a duplicate.
		parentalRatingTO.setPosition(new Integer(maxPosition + 1));
		return sqlParentalRatingDAO.createCheckingDuplicates(connection.getConnection(), parentalRatingTO);
	}

}
