/*
 * Shared fixture for the currency facade tests. It registers a dummy data source, builds a plain
 * delegate and a cached delegate that wraps its own plain delegate, and then calls the subclass
 * hook. Subclasses install their DAO mocks in facadeCustomSetUp, which runs after both delegates
 * exist.
 */
package com.cynoro.tahiti.model.business.currencyfacade.delegate;

import com.cynoro.tahiti.model.business.currencyfacade.cache.CacheCurrencyFacadeDelegate;
import com.cynoro.tahiti.model.business.currencyfacade.plain.PlainCurrencyFacadeDelegate;
import com.cynoro.tahiti.model.util.AbstractFacadeDelegate;
import com.cynoro.tahiti.model.util.DummyDataSource;
import com.cynoro.util.sql.DataSourceLocator;

public abstract class AbstractCurrencyFacadeDelegate extends
        AbstractFacadeDelegate {

    protected CurrencyFacadeDelegate currencyFacadeDelegate;
    protected CacheCurrencyFacadeDelegate cacheCurrencyFacadeDelegate;

    @Override
    protected void customSetUp() throws Exception {
        // Tests fetch their connection under this same name, so the string must match the one each
        // test uses.
        DataSourceLocator.addDataSource("TAHITi-DS",
                new DummyDataSource());
        currencyFacadeDelegate = new PlainCurrencyFacadeDelegate();
        cacheCurrencyFacadeDelegate = new CacheCurrencyFacadeDelegate(
                new PlainCurrencyFacadeDelegate());
        facadeCustomSetUp();
    }

    @Override
    protected void customTearDown() throws Exception {
        facadeCustomTearDown();
    }

    protected abstract void facadeCustomSetUp() throws Exception;

    protected abstract void facadeCustomTearDown() throws Exception;
}
