package com.cynoro.tahiti.model.application.applicationfacade.delegate;

import com.cynoro.tahiti.model.application.applicationfacade.cache.CacheApplicationFacadeDelegate;
import com.cynoro.tahiti.model.application.applicationfacade.plain.PlainApplicationFacadeDelegate;
import com.cynoro.tahiti.model.util.AbstractFacadeDelegate;
import com.cynoro.tahiti.model.util.DummyDataSource;
import com.cynoro.util.sql.DataSourceLocator;

/**
 * Sets up a plain delegate and a cache-wrapped delegate over a registered dummy data source, then
 * hands control to subclass hooks for their own setup and teardown.
 */
public abstract class AbstractApplicationFacadeDelegate extends AbstractFacadeDelegate {

    protected ApplicationFacadeDelegate applicationFacadeDelegate;

    protected CacheApplicationFacadeDelegate cacheApplicationFacadeDelegate;

    /**
     * Sets up the data source.
     * @throws Exception
     */
    @Override
    protected void customSetUp() throws Exception {
        // Registered before the delegates and the subclass hook run, so anything they look up
        // under this name during setup finds it.
        DataSourceLocator.addDataSource ("TAHITi-DS", new DummyDataSource());
        this.applicationFacadeDelegate = new PlainApplicationFacadeDelegate();
        // The cache delegate wraps its own new plain instance, not the one held in
        // applicationFacadeDelegate, so the two fields share no delegate object.
        this.cacheApplicationFacadeDelegate = new CacheApplicationFacadeDelegate(new PlainApplicationFacadeDelegate());
        // Runs last so the subclass sees both delegate fields already set.
        facadeCustomSetUp();
    }

    /**
     * Give the child an ability to hook some custom setup into the setup flow.
     * @throws Exception if there is anything that goes wrong
     */
    protected abstract void facadeCustomSetUp() throws Exception;

    /**
     * Tears down the data source.
     * @throws Exception
     */
    @Override
    protected void customTearDown() throws Exception {
        // Only the subclass hook runs here; this method does not remove the data source added in
        // customSetUp.
        facadeCustomTearDown();
    }

    /**
     * Give the child an ability to hook some custom teardown into the teardown flow.
     * @throws Exception if there is anything that goes wrong
     */
    protected abstract void facadeCustomTearDown() throws Exception;

}
