/*
 * Lazily builds one shared facade delegate, a PlainPlugInFacadeDelegate wrapped in a
 * CachePlugInFacadeDelegate, and returns that same instance on every later call.
 */
package com.cynoro.tahiti.model.plugin.pluginfacade.delegate;

import com.cynoro.tahiti.model.plugin.pluginfacade.cache.CachePlugInFacadeDelegate;
import com.cynoro.tahiti.model.plugin.pluginfacade.plain.PlainPlugInFacadeDelegate;
import com.cynoro.util.exceptions.InternalErrorException;

/**
 * 
 * Returns the plain delegate decorated with the cache delegate.
 *
 */
public final class PlugInFacadeDelegateFactory {

	private static PlugInFacadeDelegate plugInFacadeDelegate;

	private PlugInFacadeDelegateFactory() {
		super();
	}

	/**
	 * Synchronized so concurrent first calls build only one instance. If construction throws, the
	 * field stays null and the next call tries again.
	 */
	public static synchronized PlugInFacadeDelegate getDelegate() throws InternalErrorException {
		if (plugInFacadeDelegate == null ) { 
			plugInFacadeDelegate = 
				new CachePlugInFacadeDelegate(new PlainPlugInFacadeDelegate());
		}
		return plugInFacadeDelegate;
	}

}
