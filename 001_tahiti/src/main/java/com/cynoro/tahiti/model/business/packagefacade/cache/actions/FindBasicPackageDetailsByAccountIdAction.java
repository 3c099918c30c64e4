/*
 * Wraps a later call to PackageFacadeDelegate.findBasicPackageDetails, keeping the delegate and an
 * AccountDeviceTO until execute runs.
 */
package com.cynoro.tahiti.model.business.packagefacade.cache.actions;

import com.cynoro.tahiti.http.controller.session.AccountDeviceTO;
import com.cynoro.tahiti.model.business.packagefacade.delegate.PackageFacadeDelegate;
import com.cynoro.tahiti.model.business.packagefacade.to.BasicPackageDetailsTO;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

public class FindBasicPackageDetailsByAccountIdAction implements CacheProcessorAction<BasicPackageDetailsTO> {

	private PackageFacadeDelegate delegate;
	/**
	 * Only the AccountDeviceTO is stored, not a separate account id; the whole object is what
	 * reaches the delegate.
	 */
	private AccountDeviceTO accountDeviceTO;

	public FindBasicPackageDetailsByAccountIdAction(PackageFacadeDelegate delegate, AccountDeviceTO accountDeviceTO) {
		this.delegate = delegate;
		this.accountDeviceTO = accountDeviceTO;
	}
	
	@Override
	public BasicPackageDetailsTO execute() throws InstanceNotFoundException, InternalErrorException {
		// The result is returned unchanged, and an InstanceNotFoundException or
		// InternalErrorException from the delegate propagates out of execute.
		return delegate.findBasicPackageDetails(accountDeviceTO);
	}
}
