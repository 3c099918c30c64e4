/*
 * Holds an admin delegate and a session accounting id. On each execute() it asks the delegate for
 * the session's currently enabled access rights and returns that collection as received.
 */
package com.cynoro.tahiti.model.business.purchasefacade.cache.actions.admin;

import com.cynoro.tahiti.model.business.accessright.to.AccessRightTO;
import com.cynoro.tahiti.model.business.purchasefacade.delegate.AdminPurchaseFacadeDelegate;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Collection;

public class FindCurrentEnabledAccessRightsBySessionAccountingIdAction implements CacheProcessorAction<Collection<AccessRightTO>> {

	private AdminPurchaseFacadeDelegate delegate;
	private String sessionAccountingId;

	public FindCurrentEnabledAccessRightsBySessionAccountingIdAction(AdminPurchaseFacadeDelegate delegate, String sessionAccountingId) {
		this.delegate = delegate;
		this.sessionAccountingId = sessionAccountingId;
	}

	@Override
	public Collection<AccessRightTO> execute() throws InternalErrorException {
		return delegate.findCurrentEnabledAccessRightsBySessionAccountingId(sessionAccountingId);
	}

}
