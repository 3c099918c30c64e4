/*
 * Shared test set-up base for shop catalogue delegate tests. It registers a DummyDataSource under
 * "TAHITi-DS" with DataSourceLocator, then creates a plain delegate and a caching delegate for
 * subclasses to exercise. Subclasses supply facadeCustomSetUp, which runs after this set-up, and
 * facadeCustomTearDown, which is the whole of tear-down.
 */
package com.cynoro.tahiti.model.business.shopcataloguedelegate.delegate;

import com.cynoro.tahiti.model.business.shopcataloguefacade.cache.CacheShopCatalogueFacadeDelegate;
import com.cynoro.tahiti.model.business.shopcataloguefacade.delegate.ShopCatalogueFacadeDelegate;
import com.cynoro.tahiti.model.business.shopcataloguefacade.plain.PlainShopCatalogueFacadeDelegate;
import com.cynoro.tahiti.model.util.AbstractFacadeDelegate;
import com.cynoro.tahiti.model.util.DummyDataSource;
import com.cynoro.util.sql.DataSourceLocator;

public abstract class
        AbstractShopCatalogueFacadeDelegate
        extends AbstractFacadeDelegate
{
    /**
     * Plain delegate that subclasses call directly.
     */
    protected ShopCatalogueFacadeDelegate shopCatalogueFacadeDelegate;
    /**
     * Caching delegate wrapping its own separate plain instance, not the one stored in the field
     * above.
     */
    protected CacheShopCatalogueFacadeDelegate cacheShopCatalogueFacadeDelegate;

    @Override
    protected void customSetUp() throws Exception {
        // Registered first, so both delegates are built and the subclass hook runs with this data
        // source already present under that name.
        DataSourceLocator.addDataSource( "TAHITi-DS", new DummyDataSource() );

        shopCatalogueFacadeDelegate = new PlainShopCatalogueFacadeDelegate();
        cacheShopCatalogueFacadeDelegate = new CacheShopCatalogueFacadeDelegate( new PlainShopCatalogueFacadeDelegate() );

        facadeCustomSetUp();
    }

    @Override
    protected void customTearDown() throws Exception {
        facadeCustomTearDown();
    }

    protected abstract void facadeCustomSetUp() throws Exception;
    protected abstract void facadeCustomTearDown() throws Exception;
}
