/*
 * Wraps the lookup of an account's current rents that are not free as a CacheProcessorAction. The
 * constructor stores the delegate and the account id. execute returns the delegate's RentTO
 * collection unchanged.
 */
package com.cynoro.tahiti.model.accounting.accountingfacade.cache.actions;

import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegate;
import com.cynoro.tahiti.model.accounting.rent.to.RentTO;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Collection;

public class FindCurrentNotFreeRentsByAccountIdAction implements CacheProcessorAction<Collection<RentTO>> {

	private AccountingFacadeDelegate delegate;
	private Long accountId;

	public FindCurrentNotFreeRentsByAccountIdAction(AccountingFacadeDelegate delegate, Long accountId) {

		this.delegate = delegate;
		this.accountId = accountId;
	}

	public Collection<RentTO> execute() throws InternalErrorException {
		return delegate.findCurrentNotFreeRentsByAccountId(accountId);
	}

}
