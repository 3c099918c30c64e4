/*
 * Prepares a configuration-facade environment for subclasses. customSetUp registers a
 * DummyDataSource under "TAHITi-DS", builds a plain delegate and a cache-wrapped delegate, then
 * calls facadeCustomSetUp.
 */
package com.cynoro.tahiti.model.configuration.configurationfacade.delegate;

import com.cynoro.tahiti.model.configuration.configurationfacade.cache.CacheConfigurationFacadeDelegate;
import com.cynoro.tahiti.model.configuration.configurationfacade.plain.PlainConfigurationFacadeDelegate;
import com.cynoro.tahiti.model.util.AbstractFacadeDelegate;
import com.cynoro.tahiti.model.util.DummyDataSource;
import com.cynoro.util.sql.DataSourceLocator;

/**
 * Class to allow setup and teardown of specific Configuration Facade Delegate Implementations
 */
public abstract class AbstractConfigurationFacadeDelegate extends AbstractFacadeDelegate {

    protected ConfigurationFacadeDelegate configurationFacadeDelegate;
    
    /**
     * Wraps its own separate PlainConfigurationFacadeDelegate, so it shares no instance with
     * configurationFacadeDelegate.
     */
    protected CacheConfigurationFacadeDelegate cacheConfigurationFacadeDelegate;


    protected void customSetUp() throws Exception {
        DataSourceLocator.addDataSource("TAHITi-DS", new DummyDataSource());
        configurationFacadeDelegate = new PlainConfigurationFacadeDelegate();
        cacheConfigurationFacadeDelegate = new CacheConfigurationFacadeDelegate(new PlainConfigurationFacadeDelegate());
        // The subclass hook runs last, so both fields are already set when it runs.
        facadeCustomSetUp();
    }

    protected void customTearDown() throws Exception {
        // Only the subclass hook runs here; the fields and the registered data source are left as
        // they are.
        facadeCustomTearDown();
    }

    protected abstract void facadeCustomSetUp() throws Exception;

    protected abstract void facadeCustomTearDown() throws Exception;

}
