/*
 * Captures an admin delegate and a purchase id at construction. On execute() it forwards the id to
 * findAccessRightsByPurchaseId and returns that collection as it is.
 */
package com.cynoro.tahiti.model.business.purchasefacade.cache.actions.admin;

import com.cynoro.tahiti.model.business.accessright.to.AccessRightTO;
import com.cynoro.tahiti.model.business.purchasefacade.delegate.AdminPurchaseFacadeDelegate;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Collection;

public class FindAccessRightsByPurchaseIdAction implements CacheProcessorAction<Collection<AccessRightTO>> {

	private AdminPurchaseFacadeDelegate delegate;
	private Long purchaseId;

	public FindAccessRightsByPurchaseIdAction(AdminPurchaseFacadeDelegate delegate, Long purchaseId) {
		this.delegate = delegate;
		this.purchaseId = purchaseId;
	}

	@Override
	public Collection<AccessRightTO> execute() throws InternalErrorException {
		return delegate.findAccessRightsByPurchaseId(purchaseId);
	}

}
