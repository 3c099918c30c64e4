/*
 * Wraps a search for accounts by name as a CacheProcessorAction. The constructor stores the
 * delegate and the name. execute hands the name to the delegate unchanged and returns the
 * resulting AccountTO collection.
 */
package com.cynoro.tahiti.model.accounting.accountingfacade.cache.actions;

import com.cynoro.tahiti.model.accounting.account.to.AccountTO;
import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegate;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Collection;

public class FindAccountsByNameAction
		implements
			CacheProcessorAction<Collection<AccountTO>> {

	private AccountingFacadeDelegate delegate;
	private String name;

	public FindAccountsByNameAction(AccountingFacadeDelegate delegate,
			String name) {
		super();
		this.delegate = delegate;
		this.name = name;
	}

	public Collection<AccountTO> execute() throws InternalErrorException {
		return delegate.findAccountsByName(name);

	}
}
