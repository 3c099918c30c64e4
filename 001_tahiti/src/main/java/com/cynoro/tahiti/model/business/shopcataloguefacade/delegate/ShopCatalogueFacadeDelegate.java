/*
 * Contract shared by the caching delegate and the delegate it wraps, so either can be handed out
 * by the factory and callers need not know which one they hold. It covers the per-device shop
 * view, the two catalogue listings, a replace-all update of the catalogue, and dependency lookup
 * by product.
 */
package com.cynoro.tahiti.model.business.shopcataloguefacade.delegate;

import com.cynoro.tahiti.http.controller.session.AccountDeviceTO;
import com.cynoro.tahiti.model.business.subscription.SubscriptionsUserTO;
import com.cynoro.tahiti.model.business.subscriptioncatalog.to.SubscriptionCatalogTO;
import com.cynoro.tahiti.model.business.subscriptiondependencies.to.SubscriptionDependenciesTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Collection;

public interface ShopCatalogueFacadeDelegate {

    public SubscriptionsUserTO findShopCatalogue(AccountDeviceTO accountDeviceTO) throws InternalErrorException;
    public Collection<SubscriptionCatalogTO> findAllAvailablesSubscriptionsCatalog() throws InternalErrorException;
    public Collection<SubscriptionCatalogTO> findAllSubscriptionsCatalogByPosition() throws InternalErrorException;
    /**
     * CacheShopCatalogueFacadeDelegate clears its cached listings after this call returns, so
     * cached reads match the new catalogue.
     */
    public Collection<SubscriptionCatalogTO> updateSubscriptionsCatalog(Collection<SubscriptionCatalogTO> subscriptionCatalogTOs) throws InternalErrorException;

    /**
     * May also throw InstanceNotFoundException, which is passed on from the dependency lookup.
     */
    public Collection<SubscriptionDependenciesTO> findSubscriptionsDependenciesByProductId(Long productId) throws InternalErrorException, InstanceNotFoundException;

}
