/*
 * Fetches the screen-saver setting of one account by id through the account screen-saver DAO,
 * using the caller's connection with no transaction.
 */
package com.cynoro.tahiti.model.accounting.accountingfacade.plain.actions;

import com.cynoro.tahiti.model.accounting.screensaver.dao.SQLAccountScreenSaverDAO;
import com.cynoro.tahiti.model.accounting.screensaver.dao.SQLAccountScreenSaverDAOFactory;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

public class FindAccountScreenSaverByAccountIdAction implements NonTransactionalPlainAction {

	private Long accountId;
	
	public FindAccountScreenSaverByAccountIdAction(Long accountId) {
		this.accountId = accountId;
	}

	@Override
	public Object execute(DataConnection dataConnection) 
		throws InternalErrorException, InstanceNotFoundException {
		
		SQLAccountScreenSaverDAO sqlAccountScreenSaverDAO = SQLAccountScreenSaverDAOFactory.getDAO();
		
		// The result is returned as Object, so callers must cast it; DAO exceptions, including
		// InstanceNotFoundException, pass through unchanged.
		return sqlAccountScreenSaverDAO.findByAccountId(dataConnection.getConnection(), 
				accountId);
	}

}
