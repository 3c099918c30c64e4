/*
 * Hands out the delegate in use: an instance set through setDelegate if there is one, otherwise a
 * new caching delegate wrapped around a new plain delegate built from the given data source.
 */
package com.cynoro.tahiti.model.business.shopcataloguefacade.delegate;

import com.cynoro.tahiti.model.business.shopcataloguefacade.cache.CacheShopCatalogueFacadeDelegate;
import com.cynoro.tahiti.model.business.shopcataloguefacade.plain.PlainShopCatalogueFacadeDelegate;
import com.cynoro.tahiti.model.util.facade.FacadeDataSource;
import com.cynoro.util.exceptions.InternalErrorException;

public final class ShopCatalogueFacadeDelegateFactory {

    /**
     * Once set, every getDelegate call returns this instance and ignores its data source argument;
     * setting it to null brings back the default construction.
     */
    private static ShopCatalogueFacadeDelegate shopCatalogueFacadeDelegate;

    private ShopCatalogueFacadeDelegateFactory() {
    }

    public static ShopCatalogueFacadeDelegate getDelegate() throws InternalErrorException {
        return getDelegate(null);
    }

    public static ShopCatalogueFacadeDelegate getDelegate(FacadeDataSource facadeDataSource) throws InternalErrorException {
        if (shopCatalogueFacadeDelegate == null) {
            // A new wrapper is built on every call, but all of them share the cache maps through
            // the storage singleton.
            return new CacheShopCatalogueFacadeDelegate(new PlainShopCatalogueFacadeDelegate(facadeDataSource));
        } else {
            return shopCatalogueFacadeDelegate;
        }
    }

    public static void setDelegate(ShopCatalogueFacadeDelegate shopCatalogueFacadeDelegate) {
        ShopCatalogueFacadeDelegateFactory.shopCatalogueFacadeDelegate = shopCatalogueFacadeDelegate;
    }

}
