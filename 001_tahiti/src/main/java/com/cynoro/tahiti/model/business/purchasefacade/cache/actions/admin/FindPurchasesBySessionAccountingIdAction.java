/*
 * Holds an admin delegate and a session accounting id. On each execute() it calls
 * findPurchasesBySessionAccountingId and returns the delegate's purchase collection as received.
 */
package com.cynoro.tahiti.model.business.purchasefacade.cache.actions.admin;

import com.cynoro.tahiti.model.business.purchase.to.PurchaseTO;
import com.cynoro.tahiti.model.business.purchasefacade.delegate.AdminPurchaseFacadeDelegate;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Collection;

public class FindPurchasesBySessionAccountingIdAction implements CacheProcessorAction<Collection<PurchaseTO>> {

	private AdminPurchaseFacadeDelegate delegate;
	private String sessionAccountingId;

	public FindPurchasesBySessionAccountingIdAction(AdminPurchaseFacadeDelegate delegate, String sessionAccountingId) {
		this.delegate = delegate;
		this.sessionAccountingId = sessionAccountingId;
	}

	@Override
	public Collection<PurchaseTO> execute() throws InternalErrorException {
		return delegate.findPurchasesBySessionAccountingId(sessionAccountingId);
	}

}
