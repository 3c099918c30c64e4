/*
 * Holds the two MapCaches shared by every CacheShopCatalogueFacadeDelegate, built once through a
 * lazily created singleton. refresh empties both maps together.
 */
package com.cynoro.tahiti.model.business.shopcataloguefacade.cache;

import com.cynoro.tahiti.model.business.subscriptioncatalog.to.SubscriptionCatalogTO;
import com.cynoro.util.cache.MapCache;
import com.cynoro.util.cache.ReplicationCache;

public class CacheShopCatalogueFacadeStorage {

    private MapCache<SubscriptionCatalogTO> allSubscriptionsCatalogMap;
    private MapCache<SubscriptionCatalogTO> allAvailablesSubscriptionsCatalogMap;
    private static CacheShopCatalogueFacadeStorage instance;

    private CacheShopCatalogueFacadeStorage() {
        initMaps();
    }

    /**
     * Synchronized so that two threads making the first call cannot each build an instance with
     * its own separate maps.
     */
    public static synchronized CacheShopCatalogueFacadeStorage getInstance() {
        if (instance == null) {
            instance = new CacheShopCatalogueFacadeStorage();
        }
        return instance;
    }

    private void initMaps() {

        // Both maps get identical settings and differ only in name, which keeps them distinct
        // caches.
        allSubscriptionsCatalogMap = new MapCache<SubscriptionCatalogTO>("ApplicationFacadeDelegate-allSubscriptionsCatalogMap", 1, 10*60*1000L, new ReplicationCache(true, true, true));
        allAvailablesSubscriptionsCatalogMap = new MapCache<SubscriptionCatalogTO>("ApplicationFacadeDelegate-allAvailablesSubscriptionsCatalogMap", 1, 10*60*1000L, new ReplicationCache(true, true, true));

    }

    public MapCache<SubscriptionCatalogTO> getAllSubscriptionsCatalogMap() {
        return allSubscriptionsCatalogMap;
    }

    public MapCache<SubscriptionCatalogTO> getAllAvailablesSubscriptionsCatalogMap() {
        return allAvailablesSubscriptionsCatalogMap;
    }

    /**
     * Clears both maps on every call, even when only one listing has changed.
     */
    public void refresh() {
        allSubscriptionsCatalogMap.clear();
        allAvailablesSubscriptionsCatalogMap.clear();
    }

}
