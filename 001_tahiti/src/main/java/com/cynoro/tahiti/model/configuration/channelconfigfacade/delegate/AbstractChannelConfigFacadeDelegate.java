package com.cynoro.tahiti.model.configuration.channelconfigfacade.delegate;

import com.cynoro.tahiti.model.configuration.channelconfigfacade.cache.CacheChannelConfigFacadeDelegate;
import com.cynoro.tahiti.model.configuration.channelconfigfacade.plain.PlainChannelConfigFacadeDelegate;
import com.cynoro.tahiti.model.util.AbstractFacadeDelegate;
import com.cynoro.tahiti.model.util.DummyDataSource;
import com.cynoro.util.sql.DataSourceLocator;

/**
 * Class to allow setup and teardown of specific Channel Config Facade Delegate Implementations
 */
public abstract class AbstractChannelConfigFacadeDelegate extends AbstractFacadeDelegate {

    protected ChannelConfigFacadeDelegate channelConfigFacadeDelegate;

    protected CacheChannelConfigFacadeDelegate cacheChannelConfigFacadeDelegate;

    /**
     * Registers the dummy data source under "TAHITi-DS" and builds both delegates before
     * facadeCustomSetUp runs, so subclasses can rely on them.
     */
    protected void customSetUp() throws Exception {
        DataSourceLocator.addDataSource("TAHITi-DS", new DummyDataSource());
        channelConfigFacadeDelegate = new PlainChannelConfigFacadeDelegate();
        cacheChannelConfigFacadeDelegate = new CacheChannelConfigFacadeDelegate(new PlainChannelConfigFacadeDelegate());
        facadeCustomSetUp();
    }

    protected void customTearDown() throws Exception {
        facadeCustomTearDown();
    }

    protected abstract void facadeCustomSetUp() throws Exception;

    protected abstract void facadeCustomTearDown() throws Exception;

}
