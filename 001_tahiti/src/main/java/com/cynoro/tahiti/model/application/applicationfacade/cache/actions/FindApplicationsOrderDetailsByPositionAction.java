/*
 * Lets the delegate's findApplicationsOrderDetailsByPosition query run as a CacheProcessorAction;
 * the action holds only the delegate, and execute returns the delegate's answer as an untyped
 * Object for the caller to cast.
 */
package com.cynoro.tahiti.model.application.applicationfacade.cache.actions;

import com.cynoro.tahiti.model.application.applicationfacade.delegate.ApplicationFacadeDelegate;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InternalErrorException;

public class FindApplicationsOrderDetailsByPositionAction implements CacheProcessorAction {

	private ApplicationFacadeDelegate delegate;

	public FindApplicationsOrderDetailsByPositionAction(ApplicationFacadeDelegate delegate) {
		this.delegate = delegate;
	}
	
	@Override
	public Object execute() throws InternalErrorException {
		return delegate.findApplicationsOrderDetailsByPosition();
	}

}
