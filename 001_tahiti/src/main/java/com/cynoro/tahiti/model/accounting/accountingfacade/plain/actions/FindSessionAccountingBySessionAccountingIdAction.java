/*
 * Loads one session accounting record by its string id through the session accounting DAO. It uses
 * the JDBC connection held by the caller's DataConnection and returns the DAO result unchanged.
 */
package com.cynoro.tahiti.model.accounting.accountingfacade.plain.actions;

import com.cynoro.tahiti.model.accounting.sessionaccounting.dao.SQLSessionAccountingDAO;
import com.cynoro.tahiti.model.accounting.sessionaccounting.dao.SQLSessionAccountingDAOFactory;
import com.cynoro.tahiti.model.accounting.sessionaccounting.to.SessionAccountingTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

public class FindSessionAccountingBySessionAccountingIdAction implements NonTransactionalPlainAction<SessionAccountingTO> {

	private String sessionAccountingId;

	public FindSessionAccountingBySessionAccountingIdAction(String sessionAccountingId) {
		super();
		this.sessionAccountingId = sessionAccountingId;
	}

	@Override
	public SessionAccountingTO execute(DataConnection connection)
			throws InstanceNotFoundException, InternalErrorException {
		
		SQLSessionAccountingDAO sqlSessionAccountingDAO = SQLSessionAccountingDAOFactory
				.getDAO();
		
		// Nothing is caught here, so any exception the DAO raises for this id, including the
		// declared not-found one, reaches the caller.
		SessionAccountingTO sessionAccounting = sqlSessionAccountingDAO.findById(connection.getConnection(), sessionAccountingId);
		
		return sessionAccounting;
		
	}

}
