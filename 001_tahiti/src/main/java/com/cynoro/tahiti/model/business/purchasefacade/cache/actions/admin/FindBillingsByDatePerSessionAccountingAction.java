/*
 * Freezes a billing query at construction: a start and finish Calendar plus a start index and
 * count. execute() passes all four to findBillingsByDatePerSessionAccounting unchanged and returns
 * its ChunkTO of per-session billings.
 */
package com.cynoro.tahiti.model.business.purchasefacade.cache.actions.admin;

import com.cynoro.tahiti.model.business.billing.to.BillingsBySessionTO;
import com.cynoro.tahiti.model.business.purchasefacade.delegate.AdminPurchaseFacadeDelegate;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.utils.ChunkTO;

import java.util.Calendar;

public class FindBillingsByDatePerSessionAccountingAction implements CacheProcessorAction<ChunkTO<BillingsBySessionTO>> {

	private AdminPurchaseFacadeDelegate delegate;
	/**
	 * The Calendar references are stored as given, so changing them after construction changes the
	 * query that execute() sends.
	 */
	private Calendar startTime;
	private Calendar finishTime;
	private int startIndex;
	private int count;

	public FindBillingsByDatePerSessionAccountingAction(AdminPurchaseFacadeDelegate delegate, Calendar startTime, Calendar finishTime, int startIndex, int count) {
		this.delegate = delegate;
		this.startTime = startTime;
		this.finishTime = finishTime;
		this.startIndex = startIndex;
		this.count = count;
	}

	@Override
	public ChunkTO<BillingsBySessionTO> execute() throws InternalErrorException {
		return delegate.findBillingsByDatePerSessionAccounting(startTime, finishTime, startIndex, count);
	}

}
