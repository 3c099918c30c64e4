/*
 * Test base class for the plugins-config delegate tests. customSetUp first registers a
 * DummyDataSource under "TAHITi-DS". It then builds a plain delegate, and a caching delegate
 * around a second, separate plain delegate. The subclass hook facadeCustomSetUp runs last, so
 * anything it installs, such as mock DAOs set on factories, is in place before the tests call
 * either delegate.
 */
package com.cynoro.tahiti.model.plugin.pluginsconfigfacade.delegate;

import com.cynoro.tahiti.model.plugin.pluginsconfigfacade.cache.CachePluginsConfigFacadeDelegate;
import com.cynoro.tahiti.model.plugin.pluginsconfigfacade.plain.PlainPluginsConfigFacadeDelegate;
import com.cynoro.tahiti.model.util.AbstractFacadeDelegate;
import com.cynoro.tahiti.model.util.DummyDataSource;
import com.cynoro.util.sql.DataSourceLocator;

public abstract class AbstractPluginsConfigFacadeDelegate extends
        AbstractFacadeDelegate {

    protected PluginsConfigFacadeDelegate pluginsConfigFacadeDelegate = null;
    protected CachePluginsConfigFacadeDelegate cachePluginsConfigFacadeDelegate = null;

    protected void customSetUp() throws Exception {
    	// The data source is registered before any delegate exists, so actions that ask for a
    	// "TAHITi-DS" connection get the dummy one.
    	DataSourceLocator.addDataSource("TAHITi-DS", new DummyDataSource());
    	pluginsConfigFacadeDelegate = new PlainPluginsConfigFacadeDelegate();
    	// The cached delegate wraps its own PlainPluginsConfigFacadeDelegate, not the instance
    	// held in pluginsConfigFacadeDelegate.
    	cachePluginsConfigFacadeDelegate = new CachePluginsConfigFacadeDelegate(new PlainPluginsConfigFacadeDelegate());
        facadeCustomSetUp();
    }

    protected void customTearDown() throws Exception {
        facadeCustomTearDown();
    }

    protected abstract void facadeCustomSetUp() throws Exception;

    protected abstract void facadeCustomTearDown() throws Exception;

}
