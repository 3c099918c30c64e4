/*
 * Wraps a later call to PackageFacadeDelegate.findBasicPackagesDetailsByTagNodeId, keeping the
 * delegate, the tag id and the exclusive flag.
 */
package com.cynoro.tahiti.model.business.packagefacade.cache.actions;

import com.cynoro.tahiti.model.business.packagefacade.delegate.PackageFacadeDelegate;
import com.cynoro.tahiti.model.business.packagefacade.to.BasicPackageDetailsTO;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Collection;

public class FindBasicPackagesDetailsByTagNodeIdAction implements CacheProcessorAction<Collection<BasicPackageDetailsTO>> {

	private PackageFacadeDelegate delegate;
	private Long tagId;
	/**
	 * The flag is passed to the delegate unchanged; it is not read anywhere else.
	 */
	private boolean exclusive;

	public FindBasicPackagesDetailsByTagNodeIdAction(PackageFacadeDelegate delegate, Long tagId, boolean exclusive) {
		this.delegate = delegate;
		this.tagId = tagId;
		this.exclusive = exclusive;
	}

	@Override
	public Collection<BasicPackageDetailsTO> execute() throws InternalErrorException {
		// Unlike the active-only variant, this execute declares only InternalErrorException, which
		// it lets propagate.
		return delegate.findBasicPackagesDetailsByTagNodeId(tagId, exclusive);
	}
}
