/*
 * Defers a parental control level lookup for one account and adapts how it fails for the cache.
 * execute forwards the stored account id to findParentalControlLevelByAccountId and returns the
 * result, but a not-found outcome is rethrown as CacheProcessorException carrying only the
 * original message.
 */
package com.cynoro.tahiti.model.accounting.accountingfacade.cache.actions;

import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegate;
import com.cynoro.tahiti.model.accounting.parentalcontrollevel.to.ParentalControlLevelTO;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.cache.CacheProcessorException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

public class FindParentalControlLevelByAccountIdAction implements CacheProcessorAction<ParentalControlLevelTO>{

	private AccountingFacadeDelegate delegate;

	private Long accountId;

	public FindParentalControlLevelByAccountIdAction(AccountingFacadeDelegate delegate, Long accountId) {
		super();
		this.delegate = delegate;
		this.accountId = accountId;
	}

	/**
	 * InternalErrorException passes through untouched; only InstanceNotFoundException is
	 * translated, and the original exception is not chained as the cause.
	 */
	@Override
	public ParentalControlLevelTO execute() throws CacheProcessorException,
			InternalErrorException {
		try{
			return delegate.findParentalControlLevelByAccountId(accountId);
		}catch (InstanceNotFoundException e) {
			// a missing level is reported to the cache as a processing failure
			throw new CacheProcessorException(e.getMessage());
		}
	}

}
