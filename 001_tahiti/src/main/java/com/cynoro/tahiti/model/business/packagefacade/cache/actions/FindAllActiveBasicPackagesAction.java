/*
 * Wraps a later call to PackageFacadeDelegate.findAllActiveBasicPackages, which takes no
 * arguments, so only the delegate is kept.
 */
package com.cynoro.tahiti.model.business.packagefacade.cache.actions;

import com.cynoro.tahiti.model.business.basicpackage.to.BasicPackageTO;
import com.cynoro.tahiti.model.business.packagefacade.delegate.PackageFacadeDelegate;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Collection;

public class FindAllActiveBasicPackagesAction implements CacheProcessorAction<Collection<BasicPackageTO>> {

	private PackageFacadeDelegate delegate;

	public FindAllActiveBasicPackagesAction(PackageFacadeDelegate delegate) {
		this.delegate = delegate;
	}
	
	@Override
	public Collection<BasicPackageTO> execute() throws InternalErrorException {
		// The delegate's collection is returned as is, and an InternalErrorException propagates
		// unchanged.
		return delegate.findAllActiveBasicPackages();
	}
}
