/*
 * Wraps the current-rent lookup for an account and an asset as a CacheProcessorAction. The
 * constructor fixes the delegate and both keys. execute passes them in account-then-asset order
 * and returns the delegate's RentTO.
 */
package com.cynoro.tahiti.model.accounting.accountingfacade.cache.actions;

import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegate;
import com.cynoro.tahiti.model.accounting.rent.to.RentTO;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

public class FindCurrentRentAction
		implements
			CacheProcessorAction<RentTO> {

	private AccountingFacadeDelegate delegate;
	private Long accountId;
	private String assetId;

	public FindCurrentRentAction(AccountingFacadeDelegate delegate,
			Long accountId, String assetId) {

		this.delegate = delegate;
		this.accountId = accountId;
		this.assetId = assetId;
	}

	/**
	 * Differs from FindCurrentConfirmedRentAction only in the delegate method it calls; the
	 * arguments and exceptions are the same.
	 */
	public RentTO execute() throws InstanceNotFoundException,
			InternalErrorException {
		return delegate.findCurrentRent(accountId, assetId);
	}

}
