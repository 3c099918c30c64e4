/*
 * Defers finding a session accounting record by its own String id rather than by account. execute
 * forwards the stored id to findSessionAccountingBySessionAccountingId and returns the same
 * SessionAccountingTO type as FindSessionAccountingByAccountIdAction, so both keys resolve to
 * records of one shape.
 */
package com.cynoro.tahiti.model.accounting.accountingfacade.cache.actions;

import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegate;
import com.cynoro.tahiti.model.accounting.sessionaccounting.to.SessionAccountingTO;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

public class FindSessionAccountingBySessionAccountingIdAction implements CacheProcessorAction<SessionAccountingTO> {

	private AccountingFacadeDelegate delegate;

	private String sessionAccountingId;

	public FindSessionAccountingBySessionAccountingIdAction(AccountingFacadeDelegate delegate, String sessionAccountingId) {
		super();
		this.delegate = delegate;
		this.sessionAccountingId = sessionAccountingId;
	}

	@Override
	public SessionAccountingTO execute() throws InstanceNotFoundException, InternalErrorException {
		return delegate.findSessionAccountingBySessionAccountingId(sessionAccountingId);
	}

	}
