/*
 * Wraps the lookup of accountings for one session accounting id as a CacheProcessorAction. The
 * constructor stores the delegate and the id. execute forwards the id and returns the delegate's
 * AccountingResultTO without changing it.
 */
package com.cynoro.tahiti.model.accounting.accountingfacade.cache.actions;

import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegate;
import com.cynoro.tahiti.model.accounting.accountingfacade.to.AccountingResultTO;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InternalErrorException;

public class FindAccountingsBySessionAccountingAction
		implements
			CacheProcessorAction<AccountingResultTO> {

	private AccountingFacadeDelegate delegate;

	private String sessionAccountingId;

	public FindAccountingsBySessionAccountingAction(
			AccountingFacadeDelegate delegate, String sessionAccountingId) {
		this.delegate = delegate;
		this.sessionAccountingId = sessionAccountingId;
	}

	public AccountingResultTO execute() throws InternalErrorException {
		return delegate.findAccountingsBySessionAccounting(sessionAccountingId);
	}
}
