/*
 * Fetches the details record of one account by id by delegating to the account-details DAO on the
 * caller's connection; the generic action type lets execute return AccountDetailsTO directly
 * instead of Object.
 */
package com.cynoro.tahiti.model.accounting.accountingfacade.plain.actions;

import com.cynoro.tahiti.model.accounting.account.dao.SQLAccountDetailsDAO;
import com.cynoro.tahiti.model.accounting.account.dao.SQLAccountDetailsDAOFactory;
import com.cynoro.tahiti.model.accounting.account.to.AccountDetailsTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

public class FindAccountDetailsByAccountIdAction implements
			NonTransactionalPlainAction<AccountDetailsTO> {

	private Long accountId;
	
	public FindAccountDetailsByAccountIdAction(Long accountId) {
		this.accountId = accountId;
	}

	@Override
	public AccountDetailsTO execute(DataConnection dataConnection) 
		throws InstanceNotFoundException, InternalErrorException {
		
		// The DAO is fetched from its factory on each execute rather than stored, so whatever the
		// factory holds at call time is used.
		SQLAccountDetailsDAO sqlAccountDetailsDAO = 
			SQLAccountDetailsDAOFactory.getDAO();
		
		return sqlAccountDetailsDAO.findById(dataConnection.getConnection(), 
				accountId);
	}

}
