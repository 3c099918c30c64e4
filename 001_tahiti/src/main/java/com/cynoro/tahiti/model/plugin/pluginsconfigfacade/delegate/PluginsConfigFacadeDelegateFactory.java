/*
 * Hands out one process-wide delegate: a caching delegate around a plain one. It is built through
 * a holder class, which the JVM initialises only once, on the first getDelegate call.
 */
package com.cynoro.tahiti.model.plugin.pluginsconfigfacade.delegate;

import com.cynoro.tahiti.model.plugin.pluginsconfigfacade.cache.CachePluginsConfigFacadeDelegate;
import com.cynoro.tahiti.model.plugin.pluginsconfigfacade.plain.PlainPluginsConfigFacadeDelegate;

public class PluginsConfigFacadeDelegateFactory {
	
	/**
	 * Protected, so callers go through getDelegate while subclasses stay possible.
	 */
	protected PluginsConfigFacadeDelegateFactory() {}

	private static class PluginsConfigFacadeDelegateHolder {
		private final static PluginsConfigFacadeDelegate INSTANCE = new CachePluginsConfigFacadeDelegate(
				new PlainPluginsConfigFacadeDelegate());
	}

	public static PluginsConfigFacadeDelegate getDelegate() {
		return PluginsConfigFacadeDelegateHolder.INSTANCE;
	}
}
