/*
 * Wraps a later call to PackageFacadeDelegate.findAllBasicPackagesDetails; with no arguments to
 * capture, only the delegate is kept.
 */
package com.cynoro.tahiti.model.business.packagefacade.cache.actions;

import com.cynoro.tahiti.model.business.packagefacade.delegate.PackageFacadeDelegate;
import com.cynoro.tahiti.model.business.packagefacade.to.BasicPackageDetailsTO;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Collection;

public class FindAllBasicPackagesDetailsAction implements CacheProcessorAction<Collection<BasicPackageDetailsTO>> {

	private PackageFacadeDelegate delegate;

	public FindAllBasicPackagesDetailsAction(PackageFacadeDelegate delegate) {
		this.delegate = delegate;
	}
	
	@Override
	public Collection<BasicPackageDetailsTO> execute() throws InternalErrorException {
		// The delegate's collection is returned unchanged, and any InternalErrorException
		// propagates.
		return delegate.findAllBasicPackagesDetails();
	}
}
