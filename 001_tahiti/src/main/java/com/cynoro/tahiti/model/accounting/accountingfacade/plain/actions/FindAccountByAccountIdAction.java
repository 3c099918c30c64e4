/*
 * Loads a single account by its id through the account DAO, using the connection of the data
 * connection passed to execute, outside a transaction.
 */
package com.cynoro.tahiti.model.accounting.accountingfacade.plain.actions;

import com.cynoro.tahiti.model.accounting.account.dao.SQLAccountDAO;
import com.cynoro.tahiti.model.accounting.account.dao.SQLAccountDAOFactory;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

public class FindAccountByAccountIdAction implements
		NonTransactionalPlainAction {

	private Long accountId;
	
	public FindAccountByAccountIdAction(Long accountId) {
		this.accountId = accountId;
	}

	@Override
	public Object execute(DataConnection dataConnection) 
		throws InstanceNotFoundException, InternalErrorException {
		
		SQLAccountDAO sqlAccountDAO = SQLAccountDAOFactory.getDAO();
		
		// Nothing is caught here, so any InstanceNotFoundException or InternalErrorException
		// raised by the DAO reaches the caller unchanged.
		return sqlAccountDAO.findById(dataConnection.getConnection(), accountId);
	}

}
