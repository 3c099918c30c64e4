/*
 * Wraps a later call to one of two overloads of
 * PackageFacadeDelegate.findAvailableBasicPackagesBySessionAccountingId, one taking a single
 * session accounting id and one taking a collection of them.
 */
package com.cynoro.tahiti.model.business.packagefacade.cache.actions;

import com.cynoro.tahiti.model.business.basicpackage.to.BasicPackageTO;
import com.cynoro.tahiti.model.business.packagefacade.delegate.PackageFacadeDelegate;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Collection;

public class FindAvailablePackagesBySessionAccountingIdAction implements CacheProcessorAction<Collection<BasicPackageTO>> {

	private PackageFacadeDelegate delegate;
	private String sessionAccountingId;
	/**
	 * Each constructor sets exactly one of the two id fields and leaves the other null; execute
	 * relies on this.
	 */
	private Collection<String> sessionAccountingIds;

	public FindAvailablePackagesBySessionAccountingIdAction(PackageFacadeDelegate delegate, String sessionAccountingId) {
		this.delegate = delegate;
		this.sessionAccountingId = sessionAccountingId;
		this.sessionAccountingIds = null;
	}
	
	public FindAvailablePackagesBySessionAccountingIdAction(PackageFacadeDelegate delegate, Collection<String> sessionAccountingIds) {
		this.delegate = delegate;
		this.sessionAccountingId = null;
		this.sessionAccountingIds = sessionAccountingIds;
	}
	
	@Override
	public Collection<BasicPackageTO> execute() throws InternalErrorException {
		// The overload is chosen by whether the collection is null. Passing a null collection to
		// the second constructor therefore ends up calling the single-id overload with a null id.
		if (sessionAccountingIds == null) {
			return delegate.findAvailableBasicPackagesBySessionAccountingId(sessionAccountingId);
		} else {
			return delegate.findAvailableBasicPackagesBySessionAccountingId(sessionAccountingIds);
		}
	}
}
