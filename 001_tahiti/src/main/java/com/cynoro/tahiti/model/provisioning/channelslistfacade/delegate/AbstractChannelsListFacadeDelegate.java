/*
 * Prepares shared fixtures for subclasses through the set-up and tear-down hooks of
 * AbstractFacadeDelegate: it registers a dummy data source, builds a plain delegate and a caching
 * delegate, then hands over to the subclass hooks.
 */
package com.cynoro.tahiti.model.provisioning.channelslistfacade.delegate;

import com.cynoro.tahiti.model.provisioning.channelslistfacade.cache.CacheChannelsListFacadeDelegate;
import com.cynoro.tahiti.model.provisioning.channelslistfacade.plain.PlainChannelsListFacadeDelegate;
import com.cynoro.tahiti.model.util.AbstractFacadeDelegate;
import com.cynoro.tahiti.model.util.DummyDataSource;
import com.cynoro.util.sql.DataSourceLocator;

public abstract class AbstractChannelsListFacadeDelegate
        extends AbstractFacadeDelegate {

    protected ChannelsListFacadeDelegate channelsListFacadeDelegate;
    protected CacheChannelsListFacadeDelegate cacheChannelsListFacadeDelegate;
    

    @Override
    protected void customSetUp() throws Exception {

        // Registered before any delegate is built or facadeCustomSetUp runs, so subclass code
        // finds a data source under this name.
        DataSourceLocator.addDataSource(
                                "TAHITi-DS",
                                new DummyDataSource());

        channelsListFacadeDelegate = new PlainChannelsListFacadeDelegate();
        // The cache wraps its own plain instance, not the one held in channelsListFacadeDelegate.
        cacheChannelsListFacadeDelegate = new CacheChannelsListFacadeDelegate(
                new PlainChannelsListFacadeDelegate());
        
        // Runs last so subclasses can use both delegate fields.
        facadeCustomSetUp();
        
    }

    @Override
    protected void customTearDown() throws Exception {
        facadeCustomTearDown();
    }

    protected abstract void facadeCustomSetUp() throws Exception;
    protected abstract void facadeCustomTearDown() throws Exception;
}
