/*
 * Defers a search for user sessions between two dates. execute calls findUserSessionsBetweenDates
 * with the stored bounds and returns the delegate's collection unchanged.
 */
package com.cynoro.tahiti.model.accounting.accountingfacade.cache.actions;

import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegate;
import com.cynoro.tahiti.model.accounting.usersession.to.UserSessionTO;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Calendar;
import java.util.Collection;

public class FindUserSessionsBetweenDatesAction implements CacheProcessorAction<Collection<UserSessionTO>> {

	private AccountingFacadeDelegate delegate;

	/**
	 * Both Calendar bounds are held by reference, so changes to them before execute alter the
	 * searched interval.
	 */
	private Calendar startDate;

	private Calendar endDate;

	public FindUserSessionsBetweenDatesAction(AccountingFacadeDelegate delegate,
			Calendar startDate, Calendar endDate) {
		super();
		this.delegate = delegate;
		this.startDate = startDate;
		this.endDate = endDate;
	}

	@Override
	public Collection<UserSessionTO> execute() throws InternalErrorException {
		return delegate.findUserSessionsBetweenDates(startDate, endDate);
	}

}
