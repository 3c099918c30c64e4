/*
 * Sets the date of first use on one session accounting record through the caller's connection.
 */
package com.cynoro.tahiti.model.accounting.accountingfacade.plain.actions;

import com.cynoro.tahiti.model.accounting.sessionaccounting.dao.SQLSessionAccountingDAO;
import com.cynoro.tahiti.model.accounting.sessionaccounting.dao.SQLSessionAccountingDAOFactory;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

import java.util.Calendar;

public class UpdateDateFirstUseBySessionAccountingIdAction implements
		TransactionalPlainAction<Object> {
	private String sessionAccountingId;
	/**
	 * Written exactly as passed in; the action never takes the current time itself.
	 */
	private Calendar dateFirstUse;

	public UpdateDateFirstUseBySessionAccountingIdAction(String sessionAccountingId, Calendar dateFirstUse) {
		this.sessionAccountingId = sessionAccountingId;
		this.dateFirstUse = dateFirstUse;
	}

	@Override
	public Object execute(DataConnection connection) throws InstanceNotFoundException, InternalErrorException {
    	SQLSessionAccountingDAO sqlSessionAccountingDAO = SQLSessionAccountingDAOFactory.getDAO();
    	// An InstanceNotFoundException or InternalErrorException from the DAO passes out of
    	// execute uncaught; otherwise execute returns null.
    	sqlSessionAccountingDAO.updateDateFirstUseById(connection.getConnection(), sessionAccountingId, dateFirstUse);
		
		return null;
	}

}
