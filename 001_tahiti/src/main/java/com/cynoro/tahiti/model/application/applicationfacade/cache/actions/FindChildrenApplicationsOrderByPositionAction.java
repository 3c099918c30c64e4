/*
 * Captures the arguments of a findChildrenApplicationsOrderByPosition query, an account device and
 * an application id, together with the delegate that answers it. execute replays the query with
 * exactly those stored values, so its result depends on both the device and the id given at
 * construction.
 */
package com.cynoro.tahiti.model.application.applicationfacade.cache.actions;

import com.cynoro.tahiti.http.controller.session.AccountDeviceTO;
import com.cynoro.tahiti.model.application.applicationfacade.delegate.ApplicationFacadeDelegate;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InternalErrorException;

public class FindChildrenApplicationsOrderByPositionAction implements CacheProcessorAction {

	private ApplicationFacadeDelegate delegate;
	private AccountDeviceTO accountDeviceTO;
	private String appId;

	public FindChildrenApplicationsOrderByPositionAction(ApplicationFacadeDelegate delegate, AccountDeviceTO accountDeviceTO, String appId) {
		this.delegate = delegate;
		this.accountDeviceTO = accountDeviceTO;
		this.appId = appId;
	}
	
	@Override
	public Object execute() throws InternalErrorException {
		return delegate.findChildrenApplicationsOrderByPosition(this.accountDeviceTO, appId);
	}

}
