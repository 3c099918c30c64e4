/*
 * Holds a delegate and an account device so that the delegate's
 * findRootApplicationsOrderByPosition query can be issued later through the CacheProcessorAction
 * interface; execute makes that one call with the stored device and returns its result as Object.
 */
package com.cynoro.tahiti.model.application.applicationfacade.cache.actions;

import com.cynoro.tahiti.http.controller.session.AccountDeviceTO;
import com.cynoro.tahiti.model.application.applicationfacade.delegate.ApplicationFacadeDelegate;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InternalErrorException;

public class FindRootApplicationsOrderByPositionAction implements CacheProcessorAction {

	private ApplicationFacadeDelegate delegate;
	private AccountDeviceTO accountDeviceTO;

	public FindRootApplicationsOrderByPositionAction(ApplicationFacadeDelegate delegate, AccountDeviceTO accountDeviceTO) {
		this.delegate = delegate;
		this.accountDeviceTO = accountDeviceTO;
	}
	
	@Override
	public Object execute() throws InternalErrorException {
		return delegate.findRootApplicationsOrderByPosition(this.accountDeviceTO);
	}

}
