/*
 * Keeps an admin delegate and a session accounting id. execute() looks up that session's billings
 * through findBillingsBySessionAccountingId and returns the collection the delegate gives back.
 */
package com.cynoro.tahiti.model.business.purchasefacade.cache.actions.admin;

import com.cynoro.tahiti.model.business.billing.to.BillingTO;
import com.cynoro.tahiti.model.business.purchasefacade.delegate.AdminPurchaseFacadeDelegate;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Collection;

public class FindBillingsBySessionAccountingIdIdAction implements CacheProcessorAction<Collection<BillingTO>> {

	private AdminPurchaseFacadeDelegate delegate;
	private String sessionAccountingId;

	public FindBillingsBySessionAccountingIdIdAction(AdminPurchaseFacadeDelegate delegate, String sessionAccountingId) {
		this.delegate = delegate;
		this.sessionAccountingId = sessionAccountingId;
	}

	@Override
	public Collection<BillingTO> execute() throws InternalErrorException {
		return delegate.findBillingsBySessionAccountingId(sessionAccountingId);
	}

}
