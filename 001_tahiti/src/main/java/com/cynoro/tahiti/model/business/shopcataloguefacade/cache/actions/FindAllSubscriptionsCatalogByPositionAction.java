/*
 * Adapts the wrapped delegate's by-position catalogue call to CacheProcessorAction; execute
 * forwards to the delegate on every call and holds no state of its own.
 */
package com.cynoro.tahiti.model.business.shopcataloguefacade.cache.actions;

import com.cynoro.tahiti.model.business.shopcataloguefacade.delegate.ShopCatalogueFacadeDelegate;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InternalErrorException;

public class FindAllSubscriptionsCatalogByPositionAction implements CacheProcessorAction {

    private ShopCatalogueFacadeDelegate delegate;

    public FindAllSubscriptionsCatalogByPositionAction(ShopCatalogueFacadeDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public Object execute() throws InternalErrorException {
        return delegate.findAllSubscriptionsCatalogByPosition();
    }
}
