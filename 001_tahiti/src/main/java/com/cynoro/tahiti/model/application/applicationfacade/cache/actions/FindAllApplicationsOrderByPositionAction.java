/*
 * Packages the delegate's findAllApplicationsOrderByPosition call as a CacheProcessorAction: the
 * constructor keeps the delegate, and each execute call forwards to it and returns the result as a
 * plain Object.
 */
package com.cynoro.tahiti.model.application.applicationfacade.cache.actions;

import com.cynoro.tahiti.model.application.applicationfacade.delegate.ApplicationFacadeDelegate;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InternalErrorException;

public class FindAllApplicationsOrderByPositionAction implements CacheProcessorAction {

	private ApplicationFacadeDelegate delegate;

	public FindAllApplicationsOrderByPositionAction(ApplicationFacadeDelegate delegate) {
		this.delegate = delegate;
	}
	
	@Override
	public Object execute() throws InternalErrorException {
		return delegate.findAllApplicationsOrderByPosition();
	}

}
