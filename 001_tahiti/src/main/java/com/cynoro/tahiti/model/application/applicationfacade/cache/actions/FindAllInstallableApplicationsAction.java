/*
 * Turns the delegate's findAllInstallableApplications query into a CacheProcessorAction; no
 * arguments are stored, so every instance built on the same delegate makes the identical call when
 * execute runs.
 */
package com.cynoro.tahiti.model.application.applicationfacade.cache.actions;

import com.cynoro.tahiti.model.application.applicationfacade.delegate.ApplicationFacadeDelegate;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InternalErrorException;

public class FindAllInstallableApplicationsAction implements
		CacheProcessorAction {

	private ApplicationFacadeDelegate delegate;

	public FindAllInstallableApplicationsAction(
			ApplicationFacadeDelegate delegate) {
		this.delegate = delegate;
	}

	@Override
	public Object execute() throws InternalErrorException {
		return delegate.findAllInstallableApplications();
	}

}
