/*
 * Wraps a later call to PackageFacadeDelegate.findAllBasicPackages, with no arguments, so only the
 * delegate is stored.
 */
package com.cynoro.tahiti.model.business.packagefacade.cache.actions;

import com.cynoro.tahiti.model.business.basicpackage.to.BasicPackageTO;
import com.cynoro.tahiti.model.business.packagefacade.delegate.PackageFacadeDelegate;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Collection;

public class FindAllBasicPackagesAction implements CacheProcessorAction<Collection<BasicPackageTO>> {

	private PackageFacadeDelegate delegate;

	public FindAllBasicPackagesAction(PackageFacadeDelegate delegate) {
		this.delegate = delegate;
	}
	
	@Override
	public Collection<BasicPackageTO> execute() throws InternalErrorException {
		// The delegate's collection is returned unchanged, and an InternalErrorException
		// propagates out of execute.
		return delegate.findAllBasicPackages();
	}
}
