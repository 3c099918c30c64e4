/*
 * Holds an admin delegate and a session accounting id. execute() asks the delegate for that
 * session's access rights and returns the delegate's collection unchanged, keeping no state of its
 * own between calls.
 */
package com.cynoro.tahiti.model.business.purchasefacade.cache.actions.admin;

import com.cynoro.tahiti.model.business.accessright.to.AccessRightTO;
import com.cynoro.tahiti.model.business.purchasefacade.delegate.AdminPurchaseFacadeDelegate;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Collection;

public class FindAccessRightsBySessionAccountingIdAction implements CacheProcessorAction<Collection<AccessRightTO>> {

	private AdminPurchaseFacadeDelegate delegate;
	private String sessionAccountingId;

	public FindAccessRightsBySessionAccountingIdAction(AdminPurchaseFacadeDelegate delegate, String sessionAccountingId) {
		this.delegate = delegate;
		this.sessionAccountingId = sessionAccountingId;
	}

	@Override
	public Collection<AccessRightTO> execute() throws InternalErrorException {
		return delegate.findAccessRightsBySessionAccountingId(sessionAccountingId);
	}

}
