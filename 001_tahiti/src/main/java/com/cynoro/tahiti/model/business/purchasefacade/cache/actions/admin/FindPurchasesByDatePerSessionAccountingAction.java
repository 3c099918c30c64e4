/*
 * Captures a purchase query by date range and position: start and finish Calendars, a start index
 * and a count. execute() sends them unchanged to findPurchasesByDatePerSessionAccounting and
 * returns its ChunkTO of per-session purchases.
 */
package com.cynoro.tahiti.model.business.purchasefacade.cache.actions.admin;

import com.cynoro.tahiti.model.business.purchase.to.PurchasesBySessionTO;
import com.cynoro.tahiti.model.business.purchasefacade.delegate.AdminPurchaseFacadeDelegate;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.utils.ChunkTO;

import java.util.Calendar;

public class FindPurchasesByDatePerSessionAccountingAction implements CacheProcessorAction<ChunkTO<PurchasesBySessionTO>> {

	private AdminPurchaseFacadeDelegate delegate;
	/**
	 * Stored by reference, not copied, so later changes to these Calendars alter the range sent by
	 * execute().
	 */
	private Calendar startTime;
	private Calendar finishTime;
	private int startIndex;
	private int count;

	public FindPurchasesByDatePerSessionAccountingAction(AdminPurchaseFacadeDelegate delegate, Calendar startTime, Calendar finishTime, int startIndex, int count) {
		this.delegate = delegate;
		this.startTime = startTime;
		this.finishTime = finishTime;
		this.startIndex = startIndex;
		this.count = count;
	}

	@Override
	public ChunkTO<PurchasesBySessionTO> execute() throws InternalErrorException {
		return delegate.findPurchasesByDatePerSessionAccounting(startTime, finishTime, startIndex, count);
	}

}
