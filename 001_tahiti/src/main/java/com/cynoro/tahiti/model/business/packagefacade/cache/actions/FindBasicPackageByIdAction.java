/*
 * Wraps a later call to PackageFacadeDelegate.findBasicPackageById, keeping the delegate and the
 * package id until execute runs.
 */
package com.cynoro.tahiti.model.business.packagefacade.cache.actions;

import com.cynoro.tahiti.model.business.basicpackage.to.BasicPackageTO;
import com.cynoro.tahiti.model.business.packagefacade.delegate.PackageFacadeDelegate;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

public class FindBasicPackageByIdAction implements CacheProcessorAction<BasicPackageTO> {

	private PackageFacadeDelegate delegate;
	private Long basicPackageId;

	public FindBasicPackageByIdAction(PackageFacadeDelegate delegate, Long basicPackageId) {
		this.delegate = delegate;
		this.basicPackageId = basicPackageId;
	}

	@Override
	public BasicPackageTO execute() throws InstanceNotFoundException, InternalErrorException {
		// The id is passed unchanged; the delegate's result is returned as is, and its
		// InstanceNotFoundException or InternalErrorException propagates out of execute.
		return delegate.findBasicPackageById(basicPackageId);
	}
}
