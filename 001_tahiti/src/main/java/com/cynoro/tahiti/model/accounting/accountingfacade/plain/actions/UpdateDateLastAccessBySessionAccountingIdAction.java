/*
 * Sets the date of last access on one session accounting record through the caller's connection.
 */
package com.cynoro.tahiti.model.accounting.accountingfacade.plain.actions;

import com.cynoro.tahiti.model.accounting.sessionaccounting.dao.SQLSessionAccountingDAO;
import com.cynoro.tahiti.model.accounting.sessionaccounting.dao.SQLSessionAccountingDAOFactory;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

import java.util.Calendar;

public class UpdateDateLastAccessBySessionAccountingIdAction implements
		TransactionalPlainAction<Object> {
	private String sessionAccountingId;
	/**
	 * Written exactly as given to the constructor; execute does not read the clock.
	 */
	private Calendar dateLastAccess;

	public UpdateDateLastAccessBySessionAccountingIdAction(String sessionAccountingId, Calendar dateLastAccess) {
		this.sessionAccountingId = sessionAccountingId;
		this.dateLastAccess = dateLastAccess;
	}

	@Override
	public Object execute(DataConnection connection) throws InstanceNotFoundException, InternalErrorException {
	
    	SQLSessionAccountingDAO sqlSessionAccountingDAO = SQLSessionAccountingDAOFactory.getDAO();
    	// Exceptions from this DAO call are not caught here; on success execute returns null.
    	sqlSessionAccountingDAO.updateDateLastAccessById(connection.getConnection(), sessionAccountingId, dateLastAccess);
		
		return null;
	}

}
