/*
 * Wraps the lookup of accounts belonging to one session accounting id as a CacheProcessorAction.
 * The constructor stores the delegate and the id. Each execute call queries the delegate again and
 * returns its collection as given.
 */
package com.cynoro.tahiti.model.accounting.accountingfacade.cache.actions;

import com.cynoro.tahiti.model.accounting.account.to.AccountTO;
import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegate;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Collection;

public class FindAccountsBySessionAccountingIdAction
		implements
			CacheProcessorAction<Collection<AccountTO>> {

	private AccountingFacadeDelegate delegate;

	private String sessionAccountingId;

	public FindAccountsBySessionAccountingIdAction(
			AccountingFacadeDelegate delegate, String sessionAccountingId) {

		this.delegate = delegate;
		this.sessionAccountingId = sessionAccountingId;
	}

	public Collection<AccountTO> execute() throws InternalErrorException {
		return delegate.findAccountsBySessionAccountingId(sessionAccountingId);
	}

}
