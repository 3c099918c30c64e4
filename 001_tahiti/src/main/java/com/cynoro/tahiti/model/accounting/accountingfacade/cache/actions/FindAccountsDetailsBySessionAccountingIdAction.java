/*
 * Wraps the lookup of account details for one session accounting id as a CacheProcessorAction. The
 * constructor stores the delegate and the id. execute forwards the id and returns the
 * AccountDetailsTO collection that the delegate produces, unchanged.
 */
package com.cynoro.tahiti.model.accounting.accountingfacade.cache.actions;

import com.cynoro.tahiti.model.accounting.account.to.AccountDetailsTO;
import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegate;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Collection;

public class FindAccountsDetailsBySessionAccountingIdAction
		implements
			CacheProcessorAction<Collection<AccountDetailsTO>> {

	private AccountingFacadeDelegate delegate;

	private String sessionAccountingId;

	public FindAccountsDetailsBySessionAccountingIdAction(
			AccountingFacadeDelegate delegate, String sessionAccountingId) {

		this.delegate = delegate;
		this.sessionAccountingId = sessionAccountingId;
	}

	public Collection<AccountDetailsTO> execute() throws InternalErrorException {
		return delegate
				.findAccountsDetailsBySessionAccountingId(sessionAccountingId);
	}

}
