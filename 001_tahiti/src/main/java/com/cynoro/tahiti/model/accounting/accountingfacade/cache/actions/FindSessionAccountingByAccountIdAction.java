/*
 * Defers finding the session accounting record of one account. The Long account id saved at
 * construction goes to findSessionAccountingByAccountId when execute runs, and the delegate's
 * SessionAccountingTO or InstanceNotFoundException is returned or thrown as is.
 */
package com.cynoro.tahiti.model.accounting.accountingfacade.cache.actions;

import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegate;
import com.cynoro.tahiti.model.accounting.sessionaccounting.to.SessionAccountingTO;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

public class FindSessionAccountingByAccountIdAction implements CacheProcessorAction<SessionAccountingTO> {

	private AccountingFacadeDelegate delegate;

	private Long accountId;

	public FindSessionAccountingByAccountIdAction(AccountingFacadeDelegate delegate, Long accountId) {
		super();
		this.delegate = delegate;
		this.accountId = accountId;
	}

	@Override
	public SessionAccountingTO execute() throws InstanceNotFoundException, InternalErrorException {
		return delegate.findSessionAccountingByAccountId(accountId);
	}

}
