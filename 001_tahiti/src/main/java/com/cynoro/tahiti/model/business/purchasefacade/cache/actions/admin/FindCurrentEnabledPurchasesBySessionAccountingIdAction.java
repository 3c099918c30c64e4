/*
 * Wraps a current-enabled-purchases lookup for one session accounting id. It has an optional until
 * time that picks which admin delegate query execute() runs.
 */
package com.cynoro.tahiti.model.business.purchasefacade.cache.actions.admin;

import com.cynoro.tahiti.model.business.purchase.to.PurchaseTO;
import com.cynoro.tahiti.model.business.purchasefacade.delegate.AdminPurchaseFacadeDelegate;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Calendar;
import java.util.Collection;

public class FindCurrentEnabledPurchasesBySessionAccountingIdAction implements CacheProcessorAction<Collection<PurchaseTO>> {

	private AdminPurchaseFacadeDelegate delegate;
	private String sessionAccountingId;
	/**
	 * Null means no end bound; the two-argument constructor always leaves it null.
	 */
	private Calendar untilTime;
	
	public FindCurrentEnabledPurchasesBySessionAccountingIdAction(AdminPurchaseFacadeDelegate delegate, String sessionAccountingId) {
		this.delegate = delegate;
		this.sessionAccountingId = sessionAccountingId;
		untilTime = null;
	}
	
    /**
     * Passing a null untilTime here behaves exactly like the two-argument constructor.
     */
    public FindCurrentEnabledPurchasesBySessionAccountingIdAction(AdminPurchaseFacadeDelegate delegate, String sessionAccountingId, Calendar untilTime) {
        this.delegate = delegate;
        this.sessionAccountingId = sessionAccountingId;
        this.untilTime = untilTime;
    }

	@Override
	public Collection<PurchaseTO> execute() throws InternalErrorException {
		// With no until time, the unbounded query runs; otherwise the session id and the given
		// Calendar go to the until-date variant.
		if (untilTime == null) {
            return delegate.findCurrentEnabledPurchasesBySessionAccountingId(sessionAccountingId);
		}
		return delegate.findCurrentEnabledPurchasesBySessionAccountingIdUntilDate(sessionAccountingId, untilTime);
	}

}
