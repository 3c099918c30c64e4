/*
 * Wraps a later call to PackageFacadeDelegate.findBasicPackageDetailsById, keeping the delegate
 * and the package id.
 */
package com.cynoro.tahiti.model.business.packagefacade.cache.actions;

import com.cynoro.tahiti.model.business.packagefacade.delegate.PackageFacadeDelegate;
import com.cynoro.tahiti.model.business.packagefacade.to.BasicPackageDetailsTO;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

public class FindBasicPackageDetailsByIdAction implements CacheProcessorAction<BasicPackageDetailsTO> {

	private PackageFacadeDelegate delegate;
	private Long packageId;

	public FindBasicPackageDetailsByIdAction(PackageFacadeDelegate delegate, Long packageId) {
		this.delegate = delegate;
		this.packageId = packageId;
	}
	
	@Override
	public BasicPackageDetailsTO execute() throws InstanceNotFoundException, InternalErrorException {
		// The id is passed through unchanged; the delegate's result is returned as is, and an
		// InstanceNotFoundException or InternalErrorException propagates.
		return delegate.findBasicPackageDetailsById(packageId);
	}
}
