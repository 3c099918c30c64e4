/*
 * Holds the single process-wide set of eleven MapCache instances that the product facade cache
 * reads from, one per kind of query, and empties them all together. getInstance lazily builds the
 * instance under a class lock, creating the maps and then registering the instance with
 * ChangesNotifier. Callers get the live map objects through the getters and write into them
 * directly. refresh clears every map at once, and the onPurchasePackage override runs the same
 * full clear.
 */
package com.cynoro.tahiti.model.business.productfacade.cache;

import com.cynoro.tahiti.model.business.product.to.ProductTO;
import com.cynoro.tahiti.model.business.productfacade.to.ProductDetailsTO;
import com.cynoro.tahiti.model.business.productitem.to.ProductItemTO;
import com.cynoro.tahiti.model.util.constants.Constants;
import com.cynoro.tahiti.model.util.notifier.ChangesNotifier;
import com.cynoro.tahiti.model.util.notifier.DefaultChangesListener;
import com.cynoro.util.cache.MapCache;
import com.cynoro.util.cache.ReplicationCache;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Collection;

public class CacheProductFacadeStorage extends DefaultChangesListener {

	private MapCache<ProductTO> productById;
	private MapCache<ProductDetailsTO> productDetailsById;
	private MapCache<Collection<ProductTO>> products;
	private MapCache<Collection<ProductDetailsTO>> productsDetails;
	private MapCache<Collection<ProductTO>> activeProducts;
	private MapCache<Collection<ProductDetailsTO>> activeProductsDetails;
	private MapCache<Collection<ProductDetailsTO>> productsByTagTreeNodeId;
	private MapCache<Collection<ProductDetailsTO>> activeProductsDetailsByTagTreeNodeId;
	private MapCache<Collection<ProductDetailsTO>> availableProductsDetails;
	private MapCache<Collection<ProductTO>> availableProductsBySessionAccountingIds;
	private MapCache<Collection<ProductItemTO>> productItemsByProductId;
	
	/**
	 * Set once by getInstance and never reset, so the maps live as long as the loaded class.
	 */
	private static CacheProductFacadeStorage instance;
		
	/**
	 * The maps are built before registering with ChangesNotifier, so a callback that arrives right
	 * away finds every map non-null for refresh to clear.
	 */
	private CacheProductFacadeStorage() {
		
		initMaps();
		
		// Register to model changes
		ChangesNotifier.getInstance().registerListener(this);
	}
	
	/**
	 * Synchronized so concurrent first calls cannot build two instances, which would each register
	 * a listener and hold separate maps.
	 */
	public static synchronized CacheProductFacadeStorage getInstance() {
		if (instance == null) {
			instance = new CacheProductFacadeStorage();
		}
		
		return instance;
	}
	
	/**
	 * Each map gets a name, a size figure, the shared timeout and its own ReplicationCache. The
	 * size follows the key space: the per-product maps use NUM_PRODUCTS, and the four whole-list
	 * maps use 1 because the delegate stores them only under CACHE_KEY_ONE_ELEMENT. The tag maps
	 * use NUM_TAG_NODES, and the per-session and per-account maps use NUM_USERS_PER_SERVER and
	 * NUM_ACCOUNTS_PER_SERVER.
	 */
	private void initMaps() {	
	
			productById = new MapCache<ProductTO> (
				"ProductFacadeDelegate/productById",
				Constants.NUM_PRODUCTS,
				Constants.CACHE_TIMEOUT,
				new ReplicationCache (true, true, true));
		
		productDetailsById = new MapCache<ProductDetailsTO> (
				"ProductFacadeDelegate/productDetailsById",
				Constants.NUM_PRODUCTS,
				Constants.CACHE_TIMEOUT,
				new ReplicationCache (true, true, true));

		products = new MapCache<Collection<ProductTO>> (
				"ProductFacadeDelegate/products",
				1,
				Constants.CACHE_TIMEOUT,
				new ReplicationCache (true, true, true));
		
		productsDetails = new MapCache<Collection<ProductDetailsTO>> (
				"ProductFacadeDelegate/productsDetails",
				1,
				Constants.CACHE_TIMEOUT,
				new ReplicationCache (true, true, true));
		
		activeProducts = new MapCache<Collection<ProductTO>> (
				"ProductFacadeDelegate/activeProducts",
				1,
				Constants.CACHE_TIMEOUT,
				new ReplicationCache (true, true, true));
		
		activeProductsDetails = new MapCache<Collection<ProductDetailsTO>> (
				"ProductFacadeDelegate/activeProductsDetails",
				1,
				Constants.CACHE_TIMEOUT,
				new ReplicationCache (true, true, true));
		
		productsByTagTreeNodeId = new MapCache<Collection<ProductDetailsTO>> (
				"ProductFacadeDelegate/productsByTagTreeNodeId",
				Constants.NUM_TAG_NODES,
				Constants.CACHE_TIMEOUT,
				new ReplicationCache (true, true, true));
		
		activeProductsDetailsByTagTreeNodeId = new MapCache<Collection<ProductDetailsTO>> (
				"ProductFacadeDelegate/activeProductsDetailsByTagTreeNodeId",
				Constants.NUM_TAG_NODES,
				Constants.CACHE_TIMEOUT,
				new ReplicationCache (true, true, true));
		
		availableProductsBySessionAccountingIds = new MapCache<Collection<ProductTO>> (
				"ProductFacadeDelegate-availableProductsBySessionAccountingId",
				Constants.NUM_USERS_PER_SERVER,
				Constants.CACHE_TIMEOUT,
				new ReplicationCache (true, true, true));
		
availableProductsDetails = new MapCache<Collection<ProductDetailsTO>> (
		"ProductFacadeDelegate/availableProductsDetails",
		Constants.NUM_ACCOUNTS_PER_SERVER,
		Constants.CACHE_TIMEOUT,
				new ReplicationCache (true, true, true));
		
		productItemsByProductId = new MapCache<Collection<ProductItemTO>> (
				"ProductFacadeDelegate/productItemsByProductId",
				Constants.NUM_PRODUCTS,
				Constants.CACHE_TIMEOUT,
				new ReplicationCache (true, true, true));
	}
	
	/**
	 * The getters hand out the live map objects, not copies, so anything written through them is
	 * seen by every caller and removed by refresh.
	 */
	public MapCache<ProductTO> getProductById() {
		return productById;
	}

	public MapCache<ProductDetailsTO> getProductDetailsById() {
		return productDetailsById;
	}

	public MapCache<Collection<ProductTO>> getProducts() {
		return products;
	}

	public MapCache<Collection<ProductDetailsTO>> getProductsDetails() {
		return productsDetails;
	}

	public MapCache<Collection<ProductTO>> getActiveProducts() {
		return activeProducts;
	}

	public MapCache<Collection<ProductDetailsTO>> getActiveProductsDetails() {
		return activeProductsDetails;
	}

	public MapCache<Collection<ProductDetailsTO>> getProductsByTagTreeNodeId() {
		return productsByTagTreeNodeId;
	}

	public MapCache<Collection<ProductDetailsTO>> getActiveProductsDetailsByTagTreeNodeId() {
		return activeProductsDetailsByTagTreeNodeId;
	}
	
	public MapCache<Collection<ProductDetailsTO>> getAvailableProductsDetails() {
		return availableProductsDetails;
	}

	public MapCache<Collection<ProductTO>> getAvailableProductsBySessionAccountingIds() {
		return availableProductsBySessionAccountingIds;
	}

	public MapCache<Collection<ProductItemTO>> getProductItemsByProductId() {
		return productItemsByProductId;
	}
	
	/**
	 * Clears all eleven maps rather than selected entries, since one product change can alter any
	 * list, tag lookup or per-session result. Dropping the per-id, whole-list and per-session maps
	 * together leaves none of them stale against the others.
	 */
	public void refresh() {
		
		// Clear maps
		productById.clear();
		productDetailsById.clear();
		products.clear();
		productsDetails.clear();
		activeProducts.clear();
		activeProductsDetails.clear();
		productsByTagTreeNodeId.clear();
		activeProductsDetailsByTagTreeNodeId.clear();		
		availableProductsDetails.clear();
		availableProductsBySessionAccountingIds.clear();
		productItemsByProductId.clear();
	}
	
	/**
	 * Reacts to a purchase notification by emptying every map, not only the per-session and
	 * per-account ones, so the next lookup of any kind is rebuilt.
	 */
	@Override
	public void onPurchasePackage(String sessionAccountingId, Long packageId) throws InternalErrorException{
		refresh();
	}
}
