/*
 * Wraps a later call to PackageFacadeDelegate.findAvailableBasicPackagesDetails for a given
 * AccountDeviceTO.
 */
package com.cynoro.tahiti.model.business.packagefacade.cache.actions;

import com.cynoro.tahiti.http.controller.session.AccountDeviceTO;
import com.cynoro.tahiti.model.business.packagefacade.delegate.PackageFacadeDelegate;
import com.cynoro.tahiti.model.business.packagefacade.to.BasicPackageDetailsTO;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Collection;

public class FindAvailablePackagesDetailsAction implements CacheProcessorAction<Collection<BasicPackageDetailsTO>> {

	private PackageFacadeDelegate delegate;
	/**
	 * The AccountDeviceTO reference is stored as given, so any change made to that object before
	 * execute runs is what the delegate receives.
	 */
	private AccountDeviceTO accountDeviceTO;

	public FindAvailablePackagesDetailsAction(PackageFacadeDelegate delegate, AccountDeviceTO accountDeviceTO) {
		this.delegate = delegate;
		this.accountDeviceTO = accountDeviceTO;
	}
	
	@Override
	public Collection<BasicPackageDetailsTO> execute() throws InternalErrorException {
		// The delegate's result is returned unchanged, and an InternalErrorException propagates
		// out of execute.
		return delegate.findAvailableBasicPackagesDetails(accountDeviceTO);
	}
}
