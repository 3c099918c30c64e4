/*
 * Shared test fixture for the time zone facade: setup registers a dummy data source, builds the
 * delegates the tests call, then hands over to the subclass hook; teardown only runs the subclass
 * hook.
 */
package com.cynoro.tahiti.model.configuration.timezonefacade.delegate;

import com.cynoro.tahiti.model.configuration.timezonefacade.cache.CacheTimeZoneFacadeDelegate;
import com.cynoro.tahiti.model.configuration.timezonefacade.plain.PlainTimeZoneFacadeDelegate;
import com.cynoro.tahiti.model.util.AbstractFacadeDelegate;
import com.cynoro.tahiti.model.util.DummyDataSource;
import com.cynoro.util.sql.DataSourceLocator;

public abstract class AbstractTimeZoneFacadeDelegate extends AbstractFacadeDelegate {

    protected TimeZoneFacadeDelegate timeZoneFacadeDelegate;
    protected CacheTimeZoneFacadeDelegate cacheTimeZoneFacadeDelegate;

    @Override
    protected void customSetUp() throws Exception {
        // Registered before anything else, since the tests fetch their expected connection from
        // the locator under this same name.
        DataSourceLocator.addDataSource("TAHITi-DS", new DummyDataSource());
        timeZoneFacadeDelegate = new PlainTimeZoneFacadeDelegate();
        // Wraps its own plain instance, separate from the one held in timeZoneFacadeDelegate.
        cacheTimeZoneFacadeDelegate = new CacheTimeZoneFacadeDelegate(new PlainTimeZoneFacadeDelegate());
        facadeCustomSetUp();
    }

    @Override
    protected void customTearDown() throws Exception {
        facadeCustomTearDown();
    }

    protected abstract void facadeCustomSetUp() throws Exception;

    protected abstract void facadeCustomTearDown() throws Exception;
}
