/*
 * Holds one process-wide DesktopFacadeDelegate. On the first getDelegate call it builds a caching
 * delegate around a plain one, and setDelegate replaces whatever is held.
 */
package com.cynoro.tahiti.model.business.desktopfacade.delegate;

import com.cynoro.tahiti.model.business.desktopfacade.cache.CacheDesktopFacadeDelegate;
import com.cynoro.tahiti.model.business.desktopfacade.plain.PlainDesktopFacadeDelegate;
import com.cynoro.util.exceptions.InternalErrorException;

public class DesktopFacadeDelegateFactory {
	private static DesktopFacadeDelegate desktopFacadeDelegate;

	private DesktopFacadeDelegateFactory() {}

	public static DesktopFacadeDelegate getDelegate()
			throws InternalErrorException {
		// A delegate installed earlier by setDelegate is returned unchanged; after
		// setDelegate(null), the next call builds the default stack again.
		if (desktopFacadeDelegate == null) {
			desktopFacadeDelegate =  new CacheDesktopFacadeDelegate(
					new PlainDesktopFacadeDelegate());
		}
		return desktopFacadeDelegate;
	}

	public static void setDelegate(DesktopFacadeDelegate desktopFacadeDelegate) {
		DesktopFacadeDelegateFactory.desktopFacadeDelegate = desktopFacadeDelegate;
	}
}
