/*
 * Wraps the consumption lookup for one session accounting id as a CacheProcessorAction. The
 * constructor stores the delegate and the id. execute forwards the id to findConsumByAccount and
 * returns the ConsumAccountTO collection unchanged.
 */
package com.cynoro.tahiti.model.accounting.accountingfacade.cache.actions;

import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegate;
import com.cynoro.tahiti.model.accounting.accountingfacade.to.ConsumAccountTO;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Collection;

public class FindConsumByAccountAction
		implements
			CacheProcessorAction<Collection<ConsumAccountTO>> {

	private AccountingFacadeDelegate delegate;

	private String sessionAccountingId;

	public FindConsumByAccountAction(AccountingFacadeDelegate delegate,
			String sessionAccountingId) {
		this.delegate = delegate;
		this.sessionAccountingId = sessionAccountingId;
	}

	public Collection<ConsumAccountTO> execute() throws InternalErrorException {
		return delegate.findConsumByAccount(sessionAccountingId);
	}
}
