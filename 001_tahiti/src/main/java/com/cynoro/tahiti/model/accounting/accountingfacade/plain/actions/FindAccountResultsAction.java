/*
 * Builds result rows for the accounts tied to a session accounting id. execute loads those
 * accounts. For each account that has a credit, it queries the other accounts sharing that credit
 * and reads the credit amount. It wraps id, name, sharers and amount in an AccountResultTO, and
 * the rows follow the DAO's iteration order.
 */
package com.cynoro.tahiti.model.accounting.accountingfacade.plain.actions;

import com.cynoro.tahiti.model.accounting.account.dao.SQLAccountDAO;
import com.cynoro.tahiti.model.accounting.account.dao.SQLAccountDAOFactory;
import com.cynoro.tahiti.model.accounting.account.to.AccountTO;
import com.cynoro.tahiti.model.accounting.accountingfacade.to.AccountResultTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

import java.util.ArrayList;
import java.util.Collection;

public class FindAccountResultsAction implements NonTransactionalPlainAction {

	private String sessionAccountingId;
	
	public FindAccountResultsAction(String sessionAccountingId) {
		this.sessionAccountingId = sessionAccountingId;
	}

	@Override
	public Object execute(DataConnection dataConnection) 
		throws InstanceNotFoundException, InternalErrorException {

		SQLAccountDAO sqlAccountDAO = SQLAccountDAOFactory.getDAO();
		
		Collection<AccountTO> accountTOs = sqlAccountDAO.findBySessionAccountingId(
				dataConnection.getConnection(), sessionAccountingId);
		
		Collection<AccountResultTO> accountResultTOs = new ArrayList<AccountResultTO>();
		
		for(AccountTO accountTO : accountTOs) {
			
			Collection<AccountTO> sharedAccountTOs = null;
			// -1.0f marks an account without a credit; sharedAccountTOs then stays null.
			float amount = -1.0f;
			
			if(accountTO.getCreditTO() != null) {
				sharedAccountTOs = sqlAccountDAO.findByCreditId(
						dataConnection.getConnection(), accountTO.getCreditTO().getCreditId());
				
				// If the credit is shared, the current account is removed so only the others
				// remain: a credit held by A, B and C gives [B, C] for A, and removal depends on
				// AccountTO equals. A credit held by this account alone yields null, not an empty
				// collection.
				if(sharedAccountTOs.size() > 1) {
					sharedAccountTOs.remove(accountTO);
				} else {
					sharedAccountTOs = null;
				}
				
				amount = accountTO.getCreditTO().getAmount();
			}
			
			accountResultTOs.add(new AccountResultTO(accountTO.getAccountId(),
					accountTO.getAccountName(), 
					sharedAccountTOs, 
					amount));
		}
		
		return accountResultTOs;
	}

}
