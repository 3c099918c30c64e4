/*
 * Wraps the account-results lookup for one session accounting id as a CacheProcessorAction. The
 * constructor stores the delegate and the id. Each call to execute asks the delegate again with
 * that id and returns the collection as it comes back.
 */
package com.cynoro.tahiti.model.accounting.accountingfacade.cache.actions;

import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegate;
import com.cynoro.tahiti.model.accounting.accountingfacade.to.AccountResultTO;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Collection;

public class FindAccountResultsAction
		implements
			CacheProcessorAction<Collection<AccountResultTO>> {

	private AccountingFacadeDelegate delegate;

	private String sessionAccountingId;

	public FindAccountResultsAction(AccountingFacadeDelegate delegate,
			String sessionAccountingId) {
		this.delegate = delegate;
		this.sessionAccountingId = sessionAccountingId;
	}

	public Collection<AccountResultTO> execute() throws InternalErrorException {
		return delegate.findAccountResults(sessionAccountingId);
	}

}
