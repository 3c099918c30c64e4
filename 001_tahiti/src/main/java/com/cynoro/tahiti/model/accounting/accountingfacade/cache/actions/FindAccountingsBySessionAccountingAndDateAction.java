/*
 * Wraps a dated accounting lookup as a CacheProcessorAction. The constructor stores the delegate,
 * a session accounting id and start and end Calendars. execute passes the three arguments to the
 * delegate in that order and returns its result.
 */
package com.cynoro.tahiti.model.accounting.accountingfacade.cache.actions;

import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegate;
import com.cynoro.tahiti.model.accounting.accountingfacade.to.AccountingResultTO;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Calendar;

public class FindAccountingsBySessionAccountingAndDateAction implements
		CacheProcessorAction<AccountingResultTO> {

	private AccountingFacadeDelegate delegate;

	private String sessionAccountingId;

	private Calendar startDate;

	private Calendar endDate;

	public FindAccountingsBySessionAccountingAndDateAction(
			AccountingFacadeDelegate delegate, String sessionAccountingId,
			Calendar startDate, Calendar endDate) {

		this.delegate = delegate;
		this.sessionAccountingId = sessionAccountingId;
		// Only the references are stored, so changes the caller makes to these Calendar objects
		// after construction are seen by execute.
		this.startDate = startDate;
		this.endDate = endDate;
	}

	public AccountingResultTO execute() throws InternalErrorException {
		return delegate.findAccountingsBySessionAccountingAndDate(
				sessionAccountingId, startDate, endDate);
	}
}
