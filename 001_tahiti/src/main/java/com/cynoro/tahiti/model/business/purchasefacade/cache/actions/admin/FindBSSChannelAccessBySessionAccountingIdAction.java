/*
 * Stores an admin delegate and a session accounting id. Each execute() call queries
 * findBSSChannelAccessBySessionAccountingId afresh and returns its collection of BSS channel
 * access records without changing or caching it.
 */
package com.cynoro.tahiti.model.business.purchasefacade.cache.actions.admin;

import com.cynoro.tahiti.model.business.purchasefacade.delegate.AdminPurchaseFacadeDelegate;
import com.cynoro.tahiti.model.business.purchasefacade.to.BSSChannelAccessTO;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Collection;

public class FindBSSChannelAccessBySessionAccountingIdAction implements CacheProcessorAction<Collection<BSSChannelAccessTO>> {

	private AdminPurchaseFacadeDelegate delegate;
	private String sessionAccountingId;

	public FindBSSChannelAccessBySessionAccountingIdAction(AdminPurchaseFacadeDelegate delegate, String sessionAccountingId) {
		this.delegate = delegate;
		this.sessionAccountingId = sessionAccountingId;
	}

	@Override
	public Collection<BSSChannelAccessTO> execute() throws InternalErrorException {
		return delegate.findBSSChannelAccessBySessionAccountingId(sessionAccountingId);
	}

}
