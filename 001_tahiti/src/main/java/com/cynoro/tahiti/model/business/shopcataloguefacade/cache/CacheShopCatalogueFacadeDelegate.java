/*
 * Puts a shared cache in front of the two catalogue listing calls of another
 * ShopCatalogueFacadeDelegate and passes the device-specific shop lookup and the dependency lookup
 * straight through. Both cached listings live in the CacheShopCatalogueFacadeStorage singleton, so
 * every instance of this class reads and clears the same maps. On each listing call,
 * CacheProcessor receives the matching map, a fixed key and an action whose execute calls the
 * wrapped delegate. An update writes through the wrapped delegate first and then empties both
 * maps.
 */
package com.cynoro.tahiti.model.business.shopcataloguefacade.cache;

import com.cynoro.tahiti.http.controller.session.AccountDeviceTO;
import com.cynoro.tahiti.model.business.shopcataloguefacade.cache.actions.FindAllAvailablesSubscriptionsCatalogAction;
import com.cynoro.tahiti.model.business.shopcataloguefacade.cache.actions.FindAllSubscriptionsCatalogByPositionAction;
import com.cynoro.tahiti.model.business.shopcataloguefacade.delegate.ShopCatalogueFacadeDelegate;
import com.cynoro.tahiti.model.business.subscription.SubscriptionsUserTO;
import com.cynoro.tahiti.model.business.subscriptioncatalog.to.SubscriptionCatalogTO;
import com.cynoro.tahiti.model.business.subscriptiondependencies.to.SubscriptionDependenciesTO;
import com.cynoro.util.cache.CacheProcessor;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Collection;

public class CacheShopCatalogueFacadeDelegate implements ShopCatalogueFacadeDelegate {

    /**
     * Each listing is cached as one whole collection, so a single fixed key is enough; the two
     * listings use separate maps, so sharing the key does not mix them.
     */
    private final String ONE_KEY = "ONE_KEY";

    private ShopCatalogueFacadeDelegate delegate;
    private CacheShopCatalogueFacadeStorage storage;

    public CacheShopCatalogueFacadeDelegate(ShopCatalogueFacadeDelegate delegate) {
        this.delegate = delegate;
        this.storage = CacheShopCatalogueFacadeStorage.getInstance();
    }

    @Override
    public SubscriptionsUserTO findShopCatalogue(AccountDeviceTO accountDeviceTO) throws InternalErrorException {
        // Not cached, because the result depends on the given account device.
        return delegate.findShopCatalogue(accountDeviceTO);
    }

    @Override
    public Collection<SubscriptionCatalogTO> findAllAvailablesSubscriptionsCatalog() throws InternalErrorException {
        // The action wraps the inner delegate rather than this object, so its execute reaches the
        // uncached method instead of coming back into this cache.
        FindAllAvailablesSubscriptionsCatalogAction action = new FindAllAvailablesSubscriptionsCatalogAction(delegate);
        String key = ONE_KEY;
        try {
            return (Collection<SubscriptionCatalogTO>) CacheProcessor.process(storage.getAllAvailablesSubscriptionsCatalogMap(), key, action, null);
        } catch (InternalErrorException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new InternalErrorException(ex);
        }
    }

    @Override
    public Collection<SubscriptionCatalogTO> findAllSubscriptionsCatalogByPosition() throws InternalErrorException {
        FindAllSubscriptionsCatalogByPositionAction action = new FindAllSubscriptionsCatalogByPositionAction(delegate);
        String key = ONE_KEY;
        try {
            // Uses its own map, separate from the available-catalogue map, so the two listings
            // never overwrite each other under ONE_KEY.
            return (Collection<SubscriptionCatalogTO>) CacheProcessor.process(storage.getAllSubscriptionsCatalogMap(), key, action, null);
        } catch (InternalErrorException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new InternalErrorException(ex);
        }
    }

    @Override
    public Collection<SubscriptionCatalogTO> updateSubscriptionsCatalog(Collection<SubscriptionCatalogTO> subscriptionCatalogTOs) throws InternalErrorException {
        Collection<SubscriptionCatalogTO> updatedSubscriptionCatalogTOs = delegate.updateSubscriptionsCatalog(subscriptionCatalogTOs);
        // Reached only after the wrapped update returns, so a failed update leaves the cached
        // lists in place; both maps are cleared, whichever listing the update affected.
        this.storage.refresh();
        return updatedSubscriptionCatalogTOs;
    }

    @Override
    public Collection<SubscriptionDependenciesTO> findSubscriptionsDependenciesByProductId(Long productId) throws InternalErrorException, InstanceNotFoundException {
        return delegate.findSubscriptionsDependenciesByProductId(productId);
    }
}
