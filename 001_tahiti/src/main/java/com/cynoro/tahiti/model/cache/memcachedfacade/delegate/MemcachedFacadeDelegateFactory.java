/*
 * Supplies the MemcachedFacadeDelegate that callers use: either a delegate installed with
 * setDelegate or, when none is installed, a new PlainMemcachedFacadeDelegate.
 */
package com.cynoro.tahiti.model.cache.memcachedfacade.delegate;

import com.cynoro.tahiti.model.cache.memcachedfacade.plain.PlainMemcachedFacadeDelegate;
import com.cynoro.tahiti.model.util.facade.FacadeDataSource;
import com.cynoro.util.exceptions.InternalErrorException;

public final class MemcachedFacadeDelegateFactory {

	/**
	 * Stays null until setDelegate is called, and while it is null each getDelegate call builds a
	 * fresh instance.
	 */
	private static MemcachedFacadeDelegate memcachedFacadeDelegate = null;

	// Private constructor -----------------------------------------

	private MemcachedFacadeDelegateFactory() {

	}

	// Getters -----------------------------------------------------

	public static MemcachedFacadeDelegate getDelegate()
			throws InternalErrorException {

		return getDelegate(null);
	}

	public static MemcachedFacadeDelegate getDelegate(
			FacadeDataSource facadeDS) throws InternalErrorException {

		if (memcachedFacadeDelegate == null) {
			return new PlainMemcachedFacadeDelegate(facadeDS);
		} else {
			// An installed delegate is returned as it is, and the facadeDS argument is then
			// ignored.
			return memcachedFacadeDelegate;
		}
	}

	// Setters -----------------------------------------------------

	public static void setDelegate(
			MemcachedFacadeDelegate memcachedFacadeDelegate) {

		// Passing null restores the default of building a new plain delegate on each call.
		MemcachedFacadeDelegateFactory.memcachedFacadeDelegate = memcachedFacadeDelegate;
	}

}
