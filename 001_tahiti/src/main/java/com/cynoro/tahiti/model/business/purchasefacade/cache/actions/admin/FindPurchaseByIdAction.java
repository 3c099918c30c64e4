/*
 * Captures an admin delegate and a purchase id. execute() fetches that purchase by id, and any
 * InstanceNotFoundException the delegate raises reaches the caller unchanged.
 */
package com.cynoro.tahiti.model.business.purchasefacade.cache.actions.admin;

import com.cynoro.tahiti.model.business.purchase.to.PurchaseTO;
import com.cynoro.tahiti.model.business.purchasefacade.delegate.AdminPurchaseFacadeDelegate;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

public class FindPurchaseByIdAction implements CacheProcessorAction<PurchaseTO> {

	private AdminPurchaseFacadeDelegate delegate;
	private Long purchaseId;

	public FindPurchaseByIdAction(AdminPurchaseFacadeDelegate delegate, Long purchaseId) {
		this.delegate = delegate;
		this.purchaseId = purchaseId;
	}

	@Override
	public PurchaseTO execute() throws InstanceNotFoundException, InternalErrorException {
		return delegate.findPurchaseById(purchaseId);
	}

}
