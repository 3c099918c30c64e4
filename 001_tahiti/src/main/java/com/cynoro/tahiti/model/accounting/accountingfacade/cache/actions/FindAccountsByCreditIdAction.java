/*
 * Wraps the lookup of accounts linked to one credit id as a CacheProcessorAction. The constructor
 * stores the delegate and the id. execute returns the delegate's collection of AccountTO as it
 * comes back.
 */
package com.cynoro.tahiti.model.accounting.accountingfacade.cache.actions;

import com.cynoro.tahiti.model.accounting.account.to.AccountTO;
import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegate;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Collection;

public class FindAccountsByCreditIdAction
		implements
			CacheProcessorAction<Collection<AccountTO>> {

	private AccountingFacadeDelegate delegate;
	private Long creditId;

	public FindAccountsByCreditIdAction(AccountingFacadeDelegate delegate,
			Long creditId) {
		super();
		this.delegate = delegate;
		this.creditId = creditId;
	}

	public Collection<AccountTO> execute() throws InternalErrorException {
		return delegate.findAccountsByCreditId(creditId);

	}
}
