/*
 * Deletes one parental rating by id within a transaction, passing the id and the transaction's
 * connection to the parental rating DAO.
 */
package com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions;

import com.cynoro.tahiti.model.configuration.parentalrating.dao.SQLParentalRatingDAO;
import com.cynoro.tahiti.model.configuration.parentalrating.dao.SQLParentalRatingDAOFactory;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

public class DeleteParentalRatingAction implements
								TransactionalPlainAction<Object> {

	/**
	 * Set once by the constructor and used unchanged by each execution.
	 */
	private Long id;
	
	public DeleteParentalRatingAction (Long id) {
		this.id = id;
	}
	
	
	/**
	 * No prior lookup is made; InstanceNotFoundException can only come from the DAO's remove, and
	 * the method always returns null.
	 */
	@Override
	public Object execute (DataConnection dataConnection) 
								throws InstanceNotFoundException, 
										InternalErrorException {
		
		SQLParentalRatingDAO sqlParentalRatingDAO = SQLParentalRatingDAOFactory.getDAO();
		sqlParentalRatingDAO.remove(dataConnection.getConnection(), id);
		return null;
	}

}
