/*
 * Defers a lookup of every rent of one account by forwarding the stored account id to
 * findRentsByAccountId when execute runs and returning the delegate's collection as is. No
 * not-found exception is declared, so an unknown account yields whatever the delegate returns.
 */
package com.cynoro.tahiti.model.accounting.accountingfacade.cache.actions;

import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegate;
import com.cynoro.tahiti.model.accounting.rent.to.RentTO;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Collection;

public class FindRentsByAccountIdAction implements CacheProcessorAction<Collection<RentTO>> {

	private AccountingFacadeDelegate delegate;

	private Long accountId;


	public FindRentsByAccountIdAction(AccountingFacadeDelegate delegate,
			Long accountId) {
		super();
		this.delegate = delegate;
		this.accountId = accountId;
	}

	@Override
	public Collection<RentTO> execute() throws InternalErrorException {
		return delegate.findRentsByAccountId(accountId);
	}

}
