/*
 * Finds the session accounting record linked to an account. The account row is read with the
 * account DAO on the raw JDBC connection. Its session accounting id is then resolved through the
 * accounting delegate, which wraps the same DataConnection, so both reads share one connection.
 */
package com.cynoro.tahiti.model.accounting.accountingfacade.plain.actions;

import com.cynoro.tahiti.model.accounting.account.dao.SQLAccountDAO;
import com.cynoro.tahiti.model.accounting.account.dao.SQLAccountDAOFactory;
import com.cynoro.tahiti.model.accounting.account.to.AccountTO;
import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegate;
import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegateFactory;
import com.cynoro.tahiti.model.accounting.sessionaccounting.to.SessionAccountingTO;
import com.cynoro.tahiti.model.util.facade.PlainFacadeDataSource;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

public class FindSessionAccountingByAccountIdAction implements NonTransactionalPlainAction<SessionAccountingTO> {

	private Long accountId;

	public FindSessionAccountingByAccountIdAction(Long accountId) {
		super();
		this.accountId = accountId;
	}

	@Override
	public SessionAccountingTO execute(DataConnection connection)
			throws InstanceNotFoundException, InternalErrorException {
		
		AccountingFacadeDelegate accountingFacadeDelegate = AccountingFacadeDelegateFactory
				.getDelegate(new PlainFacadeDataSource(connection));
		
		SQLAccountDAO sqlAccountDAO = SQLAccountDAOFactory
				.getDAO();
		
		AccountTO accountTO = sqlAccountDAO.findById(connection.getConnection(), accountId);
		
		// The account must be read first because only its row carries the session accounting id.
		// Exceptions from either lookup, such as the declared not-found one, propagate to the
		// caller.
		return accountingFacadeDelegate.findSessionAccountingBySessionAccountingId(accountTO.getSessionAccountingId());
		
	}

}
