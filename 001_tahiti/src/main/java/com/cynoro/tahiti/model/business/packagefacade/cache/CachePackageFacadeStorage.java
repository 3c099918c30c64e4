/*
 * Holds the fourteen MapCache instances behind package facade lookups, created once in a lazily
 * built singleton. The constructor builds every cache and then registers the instance with
 * ChangesNotifier, so a product purchase event reaches onPurchaseProduct, which empties every
 * cache through refresh. The getters return the live cache objects, so every caller reads and
 * writes the same shared state. Each cache gets a name under the "PackageFacadeDelegate/" prefix,
 * a capacity, Constants.CACHE_TIMEOUT and its own ReplicationCache built with the same three
 * flags. Any cache added to this class has to be created in initMaps, cleared in refresh and
 * exposed through a getter to take part in this cycle.
 */
package com.cynoro.tahiti.model.business.packagefacade.cache;

import com.cynoro.tahiti.model.business.basicpackage.to.BasicPackageTO;
import com.cynoro.tahiti.model.business.packagefacade.to.BasicPackageDetailsTO;
import com.cynoro.tahiti.model.business.product.to.ProductTO;
import com.cynoro.tahiti.model.util.constants.Constants;
import com.cynoro.tahiti.model.util.notifier.ChangesNotifier;
import com.cynoro.tahiti.model.util.notifier.DefaultChangesListener;
import com.cynoro.util.cache.MapCache;
import com.cynoro.util.cache.ReplicationCache;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Collection;

/**
 * The singleton which contains all the storage of the Package Facade.
 *
 */
public class CachePackageFacadeStorage extends DefaultChangesListener {

	// Caches
	private MapCache<BasicPackageDetailsTO> basicPackageDetailsByAccountId;
	/**
	 * The caches that hold a whole list, or the single default package, are given a capacity of 1
	 * in initMaps, since each needs room for only one entry.
	 */
	private MapCache<Collection<BasicPackageTO>> basicPackages;
	private MapCache<Collection<BasicPackageDetailsTO>> basicPackagesDetails;
	private MapCache<Collection<BasicPackageTO>> activeBasicPackages;
	private MapCache<Collection<BasicPackageDetailsTO>> activeBasicPackagesDetails;
	/**
	 * The caches keyed by package id are sized by Constants.NUM_PACKAGES, so there is room for one
	 * entry per package.
	 */
	private MapCache<BasicPackageTO> basicPackageById;
	private MapCache<BasicPackageDetailsTO> basicPackageDetailsById;
	/**
	 * The two caches keyed by tag node are sized by Constants.NUM_TAG_NODES.
	 */
	private MapCache<Collection<BasicPackageDetailsTO>> basicPackagesDetailsByTagNodeId;
	private MapCache<Collection<BasicPackageDetailsTO>> activeBasicPackagesDetailsByTagNodeId;
	/**
	 * This cache is sized by Constants.NUM_USERS_PER_SERVER, while availableBasicPackagesDetails
	 * and basicPackageDetailsByAccountId use Constants.NUM_ACCOUNTS_PER_SERVER.
	 */
	private MapCache<Collection<BasicPackageTO>> availableBasicPackagesBySessionAccountingId;
	private MapCache<Collection<BasicPackageDetailsTO>> availableBasicPackagesDetails;
	private MapCache<BasicPackageDetailsTO> defaultBasicPackageDetails;
	private MapCache<Collection<ProductTO>> includedProductsByPackageId;
	private MapCache<Collection<ProductTO>> productDependenciesByPackageId;

	
	// Singleton
	private static CachePackageFacadeStorage instance;

	/**
	 * Class constructor.
	 */
	private CachePackageFacadeStorage() {
		// The caches must exist before the instance is registered as a listener, because a
		// notification calls refresh, which calls clear on every field. Registering first would
		// let an early notification reach null fields.
		initMaps();
		ChangesNotifier.getInstance().registerListener(this);
	}

	/**
	 * Returns the instance of the singleton.
	 */
	public static synchronized CachePackageFacadeStorage getInstance() {
		// Because the method is synchronized, the null check and the construction happen as one
		// step. Two threads racing here cannot build two instances, which would register two
		// listeners and create two sets of caches with the same names.
		if (instance == null) instance = new CachePackageFacadeStorage();
		return instance;
	}
	
	/**
	 * Inits the maps, with their respective timeout values.
	 */
	private void initMaps() {
		
		// All caches use the same timeout and the same ReplicationCache flags and differ only in
		// name and capacity.
		basicPackageDetailsByAccountId = new MapCache<BasicPackageDetailsTO>("PackageFacadeDelegate/basicPackageDetailsByAccountId", Constants.NUM_ACCOUNTS_PER_SERVER, Constants.CACHE_TIMEOUT, new ReplicationCache(true, true, true));
		basicPackages = new MapCache<Collection<BasicPackageTO>>("PackageFacadeDelegate/basicPackages", 1, Constants.CACHE_TIMEOUT, new ReplicationCache(true, true, true));
		basicPackagesDetails = new MapCache<Collection<BasicPackageDetailsTO>>("PackageFacadeDelegate/basicPackagesDetails", 1, Constants.CACHE_TIMEOUT, new ReplicationCache(true, true, true));
		activeBasicPackages = new MapCache<Collection<BasicPackageTO>>("PackageFacadeDelegate/activeBasicPackages", 1, Constants.CACHE_TIMEOUT, new ReplicationCache(true, true, true));
		activeBasicPackagesDetails = new MapCache<Collection<BasicPackageDetailsTO>>("PackageFacadeDelegate/activeBasicPackagesDetails", 1, Constants.CACHE_TIMEOUT, new ReplicationCache(true, true, true));
		basicPackageById = new MapCache<BasicPackageTO>("PackageFacadeDelegate/basicPackageById", Constants.NUM_PACKAGES, Constants.CACHE_TIMEOUT, new ReplicationCache(true, true, true));
		basicPackageDetailsById = new MapCache<BasicPackageDetailsTO>("PackageFacadeDelegate/basicPackageDetailsById", Constants.NUM_PACKAGES, Constants.CACHE_TIMEOUT, new ReplicationCache(true, true, true));
		basicPackagesDetailsByTagNodeId = new MapCache<Collection<BasicPackageDetailsTO>>("PackageFacadeDelegate/basicPackagesDetailsByTagNodeId", Constants.NUM_TAG_NODES, Constants.CACHE_TIMEOUT, new ReplicationCache(true, true, true));
		activeBasicPackagesDetailsByTagNodeId = new MapCache<Collection<BasicPackageDetailsTO>>("PackageFacadeDelegate/activeBasicPackagesDetailsByTagNodeId", Constants.NUM_TAG_NODES, Constants.CACHE_TIMEOUT, new ReplicationCache(true, true, true));
		availableBasicPackagesBySessionAccountingId = new MapCache<Collection<BasicPackageTO>>("PackageFacadeDelegate/availableBasicPackagesBySessionAccountingId", Constants.NUM_USERS_PER_SERVER, Constants.CACHE_TIMEOUT, new ReplicationCache(true, true, true));
		availableBasicPackagesDetails = new MapCache<Collection<BasicPackageDetailsTO>>("PackageFacadeDelegate/availableBasicPackagesDetails", Constants.NUM_ACCOUNTS_PER_SERVER, Constants.CACHE_TIMEOUT, new ReplicationCache(true, true, true));
		defaultBasicPackageDetails = new MapCache<BasicPackageDetailsTO>("PackageFacadeDelegate/defaultBasicPackageDetails", 1, Constants.CACHE_TIMEOUT, new ReplicationCache(true, true, true));
		includedProductsByPackageId = new MapCache<Collection<ProductTO>>("PackageFacadeDelegate/includedProductsByPackageId", Constants.NUM_PACKAGES, Constants.CACHE_TIMEOUT, new ReplicationCache(true, true, true));
		productDependenciesByPackageId = new MapCache<Collection<ProductTO>>("PackageFacadeDelegate/productDependenciesByPackageId", Constants.NUM_PACKAGES, Constants.CACHE_TIMEOUT, new ReplicationCache(true, true, true));
	}
	
	// Getters
	
	public MapCache<BasicPackageDetailsTO> getBasicPackageDetailsByAccountId() {
		// Each getter returns the cache object itself, so entries that one caller puts or removes
		// are seen by every other caller.
		return basicPackageDetailsByAccountId;
	}
	
	public MapCache<Collection<BasicPackageTO>> getBasicPackages() {
		return basicPackages;
	}

	public MapCache<Collection<BasicPackageDetailsTO>> getBasicPackagesDetails() {
		return basicPackagesDetails;
	}
	
	public MapCache<Collection<BasicPackageTO>> getActiveBasicPackages() {
		return activeBasicPackages;
	}
	
	public MapCache<Collection<BasicPackageDetailsTO>> getActiveBasicPackagesDetails() {
		return activeBasicPackagesDetails;
	}
	
	public MapCache<BasicPackageTO> getBasicPackageById() {
		return basicPackageById;
	}
	
	public MapCache<BasicPackageDetailsTO> getBasicPackageDetailsById() {
		return basicPackageDetailsById;
	}
	
	public MapCache<Collection<BasicPackageDetailsTO>> getBasicPackagesDetailsByTagNodeId() {
		return basicPackagesDetailsByTagNodeId;
	}
	
	public MapCache<Collection<BasicPackageDetailsTO>> getActiveBasicPackagesDetailsByTagNodeId() {
		return activeBasicPackagesDetailsByTagNodeId;
	}
	
	public MapCache<Collection<BasicPackageTO>> getAvailableBasicPackagesBySessionAccountingId() {
		return availableBasicPackagesBySessionAccountingId;
	}
	
	public MapCache<Collection<BasicPackageDetailsTO>> getAvailableBasicPackagesDetails() {
		return availableBasicPackagesDetails;
	}
	
	public MapCache<BasicPackageDetailsTO> getDefaultBasicPackageDetails() {
		return defaultBasicPackageDetails;
	}
	
	public MapCache<Collection<ProductTO>> getIncludedProductsByPackageId() {
		return includedProductsByPackageId;
	}
	
	public MapCache<Collection<ProductTO>> getProductDependenciesByPackageId() {
		return productDependenciesByPackageId;
	}
	
	/**
	 * Refreshes all the caches in the Package Facade Delegate.
	 */
	public void refresh() {
		// Every cache is cleared, including those keyed by account or session, so no entry
		// survives a refresh.
		basicPackageDetailsByAccountId.clear();
		basicPackages.clear();
		basicPackagesDetails.clear();
		activeBasicPackages.clear();
		activeBasicPackagesDetails.clear();
		basicPackageById.clear();
		basicPackageDetailsById.clear();
		basicPackagesDetailsByTagNodeId.clear();
		activeBasicPackagesDetailsByTagNodeId.clear();
		availableBasicPackagesBySessionAccountingId.clear();
		availableBasicPackagesDetails.clear();
		defaultBasicPackageDetails.clear();
		includedProductsByPackageId.clear();
		productDependenciesByPackageId.clear();
	}
	
	/**
	 * Any purchase drops every cached entry, whatever the sessionAccountingId and productId, so
	 * later lookups go back to the delegate until the caches fill again.
	 */
	@Override
	public void onPurchaseProduct(String sessionAccountingId, Long productId) throws InternalErrorException {
		refresh();
	}
}
