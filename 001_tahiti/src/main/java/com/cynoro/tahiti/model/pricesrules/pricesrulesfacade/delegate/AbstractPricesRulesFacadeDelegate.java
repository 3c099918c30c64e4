/*
 * Prepares a shared setup for subclasses. It registers a DummyDataSource as "TAHITi-DS", builds a
 * plain delegate and a cache delegate over a separate plain instance, and then runs the subclass
 * setup hook. Teardown only runs the subclass teardown hook.
 */
package com.cynoro.tahiti.model.pricesrules.pricesrulesfacade.delegate;

import com.cynoro.tahiti.model.pricesrules.pricesrulesfacade.cache.CachePricesRulesFacadeDelegate;
import com.cynoro.tahiti.model.pricesrules.pricesrulesfacade.plain.PlainPricesRulesFacadeDelegate;
import com.cynoro.tahiti.model.util.AbstractFacadeDelegate;
import com.cynoro.tahiti.model.util.DummyDataSource;
import com.cynoro.util.sql.DataSourceLocator;

public abstract class AbstractPricesRulesFacadeDelegate extends AbstractFacadeDelegate {

    protected PricesRulesFacadeDelegate pricesRulesFacadeDelegate;
    protected CachePricesRulesFacadeDelegate cachePricesRulesFacadeDelegate;


    protected void customSetUp() throws Exception {

        // The name must match the one PlainPricesRulesFacadeDelegate.getDataSource looks up, so
        // every plain action run after this reaches the dummy source.
        DataSourceLocator.addDataSource("TAHITi-DS", new DummyDataSource());

        pricesRulesFacadeDelegate = new PlainPricesRulesFacadeDelegate();
        cachePricesRulesFacadeDelegate = new CachePricesRulesFacadeDelegate(new PlainPricesRulesFacadeDelegate());

        facadeCustomSetUp();

    }

    protected void customTearDown() throws Exception {

        facadeCustomTearDown();

    }

    protected abstract void facadeCustomSetUp() throws Exception;

    protected abstract void facadeCustomTearDown() throws Exception;

}
