/*
 * Wraps a single call to the delegate's findAllApplications so the lookup can be handed to code
 * that takes a CacheProcessorAction; execute returns the delegate's result unchanged, typed as
 * Object.
 */
package com.cynoro.tahiti.model.application.applicationfacade.cache.actions;

import com.cynoro.tahiti.model.application.applicationfacade.delegate.ApplicationFacadeDelegate;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InternalErrorException;

public class FindAllApplicationsAction implements CacheProcessorAction {

	private ApplicationFacadeDelegate delegate;

	public FindAllApplicationsAction(ApplicationFacadeDelegate delegate) {
		this.delegate = delegate;
	}
	
	@Override
	public Object execute() throws InternalErrorException {
		return delegate.findAllApplications();
	}

}
