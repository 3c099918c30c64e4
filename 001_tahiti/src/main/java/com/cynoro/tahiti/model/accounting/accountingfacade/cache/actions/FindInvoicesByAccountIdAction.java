/*
 * Defers a paged invoice lookup for one account. The constructor stores the delegate and paging
 * arguments, and execute later passes them unchanged to findBillingByAccountId and returns its
 * BillChunkTO. Nothing is checked here, so a null delegate shows up only when execute runs.
 */
package com.cynoro.tahiti.model.accounting.accountingfacade.cache.actions;

import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegate;
import com.cynoro.tahiti.model.accounting.accountingfacade.exceptions.PMSDataNotAvailableYetException;
import com.cynoro.tahiti.model.accounting.accountingfacade.to.BillChunkTO;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InternalErrorException;

public class FindInvoicesByAccountIdAction implements CacheProcessorAction<BillChunkTO>{
	
	private AccountingFacadeDelegate delegate;

	private Long accountId;
	
	/**
	 * startIndex and count are passed through as given, and the delegate decides what they mean
	 * and which values are valid.
	 */
	private int startIndex;
	
	private int count;

	public FindInvoicesByAccountIdAction(AccountingFacadeDelegate delegate,
			Long accountId, int startIndex, int count) {
		super();
		this.delegate = delegate;
		this.accountId = accountId;
		this.startIndex = startIndex;
		this.count = count;
	}
	
	@Override
	public BillChunkTO execute() throws PMSDataNotAvailableYetException,
			InternalErrorException {
		return delegate.findBillingByAccountId(accountId, startIndex, count);
	}

}
