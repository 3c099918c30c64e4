/*
 * Wraps the lookup of an account's consumed amount as a CacheProcessorAction yielding a Float.
 */
package com.cynoro.tahiti.model.accounting.accountingfacade.cache.actions;

import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegate;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InternalErrorException;

public class FindAmountConsumByAccountIdAction
		implements
			CacheProcessorAction<Float> {

	private AccountingFacadeDelegate delegate;
	private Long accountId;

	public FindAmountConsumByAccountIdAction(AccountingFacadeDelegate delegate,
			Long accountId) {
		super();
		this.delegate = delegate;
		this.accountId = accountId;
	}

	public Float execute() throws InternalErrorException {
		// Builds a Float from the delegate's amount so the value fits the action's Float result
		// type.
		return new Float(delegate.findAmountConsumByAccountId(accountId));

	}
}
