/*
 * Adapts the delegate's findAllEnabledApplications lookup to the CacheProcessorAction interface:
 * the delegate given at construction is called on every execute, and its result comes back typed
 * as Object.
 */
package com.cynoro.tahiti.model.application.applicationfacade.cache.actions;

import com.cynoro.tahiti.model.application.applicationfacade.delegate.ApplicationFacadeDelegate;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InternalErrorException;

public class FindAllEnabledApplicationsAction implements CacheProcessorAction {

	private ApplicationFacadeDelegate delegate;

	public FindAllEnabledApplicationsAction(ApplicationFacadeDelegate delegate) {
		this.delegate = delegate;
	}
	
	@Override
	public Object execute() throws InternalErrorException {
		return delegate.findAllEnabledApplications();
	}

}
