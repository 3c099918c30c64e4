/*
 * Defers a paged, date-bounded invoice lookup for one account. The delegate and every argument are
 * stored at construction and forwarded to findBillingByAccountIdAndDate when execute runs. The
 * delegate's BillChunkTO is returned unchanged, and its exceptions propagate to the caller.
 */
package com.cynoro.tahiti.model.accounting.accountingfacade.cache.actions;

import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegate;
import com.cynoro.tahiti.model.accounting.accountingfacade.exceptions.PMSDataNotAvailableYetException;
import com.cynoro.tahiti.model.accounting.accountingfacade.to.BillChunkTO;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Calendar;

public class FindInvoicesByAccountIdAndDateAction implements CacheProcessorAction<BillChunkTO> {

	private AccountingFacadeDelegate delegate;

	private Long accountId;

	private int startIndex;

	private int count;

	/**
	 * The Calendar objects are kept by reference, so changing them after construction changes the
	 * range that execute sends.
	 */
	private Calendar startDate;

	private Calendar endDate;

	public FindInvoicesByAccountIdAndDateAction(
			AccountingFacadeDelegate delegate, Long accountId, int startIndex,
			int count, Calendar startDate, Calendar endDate) {
		super();
		this.delegate = delegate;
		this.accountId = accountId;
		this.startIndex = startIndex;
		this.count = count;
		this.startDate = startDate;
		this.endDate = endDate;
	}

	@Override
	public BillChunkTO execute()
			throws PMSDataNotAvailableYetException, InternalErrorException {
		return delegate.findBillingByAccountIdAndDate(accountId, startIndex,
				count, startDate, endDate);
	}

}
