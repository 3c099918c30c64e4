/*
 * Exposes the delegate's findAllSystemApplications lookup as a CacheProcessorAction; execute
 * declares InstanceNotFoundException as well as InternalErrorException and catches neither, so
 * whatever the delegate throws reaches the caller of execute unchanged.
 */
package com.cynoro.tahiti.model.application.applicationfacade.cache.actions;

import com.cynoro.tahiti.model.application.applicationfacade.delegate.ApplicationFacadeDelegate;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

public class FindAllSystemApplicationsAction implements CacheProcessorAction {

	private ApplicationFacadeDelegate delegate;

	public FindAllSystemApplicationsAction(ApplicationFacadeDelegate delegate) {
		this.delegate = delegate;
	}
	
	@Override
	public Object execute() throws InstanceNotFoundException,
			InternalErrorException {
		return delegate.findAllSystemApplications();
	}

}
