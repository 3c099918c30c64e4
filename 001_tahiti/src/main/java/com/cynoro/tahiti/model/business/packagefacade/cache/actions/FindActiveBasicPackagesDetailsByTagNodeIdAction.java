/*
 * Wraps a later call to PackageFacadeDelegate.findActiveBasicPackagesDetailsByTagNodeId, keeping
 * the delegate, the tag id and the exclusive flag until execute runs.
 */
package com.cynoro.tahiti.model.business.packagefacade.cache.actions;

import com.cynoro.tahiti.model.business.packagefacade.delegate.PackageFacadeDelegate;
import com.cynoro.tahiti.model.business.packagefacade.to.BasicPackageDetailsTO;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Collection;

public class FindActiveBasicPackagesDetailsByTagNodeIdAction implements CacheProcessorAction<Collection<BasicPackageDetailsTO>> {

	private PackageFacadeDelegate delegate;
	private Long tagId;
	/**
	 * The flag is passed through unchanged; only the delegate gives it meaning.
	 */
	private boolean exclusive;

	public FindActiveBasicPackagesDetailsByTagNodeIdAction(PackageFacadeDelegate delegate, Long tagId, boolean exclusive) {
		this.delegate = delegate;
		this.tagId = tagId;
		this.exclusive = exclusive;
	}
	
	@Override
	public Collection<BasicPackageDetailsTO> execute() throws InstanceNotFoundException, InternalErrorException {
		// The delegate's result is returned as is, and its InstanceNotFoundException or
		// InternalErrorException propagates out of execute.
		return delegate.findActiveBasicPackagesDetailsByTagNodeId(tagId, exclusive);
	}
}
