/*
 * Binds an account device and a collection of applications to a delegate so that a
 * findBSSApplicationAccess query can run later through the CacheProcessorAction interface. The
 * constructor stores all three references as given, and execute passes the stored device and
 * collection to the delegate and returns its result as Object.
 */
package com.cynoro.tahiti.model.application.applicationfacade.cache.actions;

import com.cynoro.tahiti.http.controller.session.AccountDeviceTO;
import com.cynoro.tahiti.model.application.application.to.ApplicationTO;
import com.cynoro.tahiti.model.application.applicationfacade.delegate.ApplicationFacadeDelegate;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Collection;

public class FindBSSChannelAccessAction implements CacheProcessorAction {

	private ApplicationFacadeDelegate delegate;
	private AccountDeviceTO accountDeviceTO;
	private Collection<ApplicationTO> applicationTOs;

	public FindBSSChannelAccessAction(ApplicationFacadeDelegate delegate,
			AccountDeviceTO accountDeviceTO,
			Collection<ApplicationTO> applicationTOs) {
		this.delegate = delegate;
		this.accountDeviceTO = accountDeviceTO;
		this.applicationTOs = applicationTOs;
	}

	@Override
	public Object execute() throws InternalErrorException {
		return delegate.findBSSApplicationAccess(this.accountDeviceTO, applicationTOs);
	}

}
