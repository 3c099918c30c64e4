/*
 * Wraps a later call to PackageFacadeDelegate.findDefaultBasicPackageDetails, which takes no
 * arguments, so only the delegate is kept.
 */
package com.cynoro.tahiti.model.business.packagefacade.cache.actions;

import com.cynoro.tahiti.model.business.packagefacade.delegate.PackageFacadeDelegate;
import com.cynoro.tahiti.model.business.packagefacade.to.BasicPackageDetailsTO;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

public class FindDefaultBasicPackageDetailsAction implements CacheProcessorAction<BasicPackageDetailsTO> {

	private PackageFacadeDelegate delegate;

	public FindDefaultBasicPackageDetailsAction(PackageFacadeDelegate delegate) {
		this.delegate = delegate;
	}
	
	@Override
	public BasicPackageDetailsTO execute() throws InstanceNotFoundException, InternalErrorException {
		// The delegate's result is returned unchanged, and an InstanceNotFoundException or
		// InternalErrorException propagates out of execute.
		return delegate.findDefaultBasicPackageDetails();
	}
}
