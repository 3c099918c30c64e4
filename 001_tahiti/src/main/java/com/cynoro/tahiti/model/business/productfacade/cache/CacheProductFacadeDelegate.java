/*
 * Wraps another ProductFacadeDelegate so that product lookups are answered through the shared
 * CacheProductFacadeStorage maps, while writes and several user-specific queries go straight to
 * the wrapped delegate. Each cached read builds a string key from its arguments and wraps the
 * delegate and those arguments in an action object. It then passes the map, key and action to
 * CacheProcessor.process. Checked InstanceNotFoundException and InternalErrorException pass
 * through unchanged, and any other exception is wrapped in InternalErrorException. Each write
 * calls the delegate first and then storage.refresh, which empties every map, not just the entries
 * for the product that changed.
 */
package com.cynoro.tahiti.model.business.productfacade.cache;

import com.cynoro.tahiti.http.controller.session.AccountDeviceTO;
import com.cynoro.tahiti.model.business.product.to.ProductTO;
import com.cynoro.tahiti.model.business.productfacade.cache.actions.FindActiveProductsDetailsByTagTreeNodeIdAction;
import com.cynoro.tahiti.model.business.productfacade.cache.actions.FindAllActiveProductsAction;
import com.cynoro.tahiti.model.business.productfacade.cache.actions.FindAllActiveProductsDetailsAction;
import com.cynoro.tahiti.model.business.productfacade.cache.actions.FindAllProductsAction;
import com.cynoro.tahiti.model.business.productfacade.cache.actions.FindAllProductsDetailsAction;
import com.cynoro.tahiti.model.business.productfacade.cache.actions.FindAvailableProductsBySessionAccountingIdAction;
import com.cynoro.tahiti.model.business.productfacade.cache.actions.FindAvailableProductsDetailsAction;
import com.cynoro.tahiti.model.business.productfacade.cache.actions.FindProductByIdAction;
import com.cynoro.tahiti.model.business.productfacade.cache.actions.FindProductDetailsByIdAction;
import com.cynoro.tahiti.model.business.productfacade.cache.actions.FindProductItemsByProductIdAction;
import com.cynoro.tahiti.model.business.productfacade.cache.actions.FindProductsDetailsByTagTreeNodeIdAction;
import com.cynoro.tahiti.model.business.productfacade.delegate.ProductFacadeDelegate;
import com.cynoro.tahiti.model.business.productfacade.to.ProductDetailsTO;
import com.cynoro.tahiti.model.business.productitem.to.ProductItemTO;
import com.cynoro.tahiti.model.business.subscription.SubscriptionsUserTO;
import com.cynoro.tahiti.model.util.constants.Constants;
import com.cynoro.tahiti.model.util.exceptions.ReferencedObjectNotFoundException;
import com.cynoro.util.cache.CacheProcessor;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class CacheProductFacadeDelegate implements ProductFacadeDelegate {

	/**
	 * Wrapped implementation that does the real work; every action object is built around it, and
	 * the uncached methods call it directly.
	 */
	private ProductFacadeDelegate delegate;
		
	/**
	 * Process-wide singleton storage, so every instance of this class reads from and clears the
	 * same maps.
	 */
	private CacheProductFacadeStorage storage;	
	
	public CacheProductFacadeDelegate (ProductFacadeDelegate delegate) {

		this.delegate = delegate;
			
		// Init cache storage
		this.storage = CacheProductFacadeStorage.getInstance();
				
	}

	/**
	 * Refresh runs only after the delegate returns, so a failed create throws before the cache is
	 * touched. After a success every cached list and entry is dropped, because a new product may
	 * belong in any of them.
	 */
	public ProductDetailsTO createProduct(ProductDetailsTO productTO)
			throws ReferencedObjectNotFoundException, InternalErrorException {
		ProductDetailsTO createdProductTO = delegate.createProduct(productTO);
		storage.refresh();
		return createdProductTO;
	}

	public ProductTO findProductById(Long productId)
			throws InternalErrorException, InstanceNotFoundException {
		
		ProductTO ret = null;

		// The productId.toString() below throws NullPointerException for a null id before the try
		// block, so that case is not wrapped into InternalErrorException; id 42 becomes key "42".
		FindProductByIdAction action = new FindProductByIdAction(delegate,
				productId);

		// Build cache key
		String key = productId.toString();

		// The specific catches come before the Exception catch so the checked exceptions callers
		// expect keep their type; any other exception becomes InternalErrorException.
		try {
			ret = CacheProcessor.process(storage.getProductById(),
					key, action, null);
		} catch (InstanceNotFoundException e) {
			throw e;
		} catch (InternalErrorException e) {
			throw e;
		} catch (Exception e) {
			throw new InternalErrorException(e);
		}

		// Return TOs
		return ret;
	}

	public ProductDetailsTO findProductDetailsById(Long productId)
			throws InternalErrorException, InstanceNotFoundException {
		
		ProductDetailsTO ret = null;

		// Same pattern as findProductById but against the separate productDetailsById map, so a
		// product can be cached in one map and absent from the other.
		FindProductDetailsByIdAction action = new FindProductDetailsByIdAction(
				delegate, productId);

		// Build cache key
		String key = productId.toString();

		try {
			ret = CacheProcessor.process(storage
					.getProductDetailsById(), key, action, null);
		} catch (InstanceNotFoundException e) {
			throw e;
		} catch (InternalErrorException e) {
			throw e;
		} catch (Exception e) {
			throw new InternalErrorException(e);
		}

		// Return TO
		return ret;
	}

	public Collection<ProductTO> findAllProducts() throws InternalErrorException {
		
		Collection<ProductTO> ret = null;

		// The whole list lives under the single constant key CACHE_KEY_ONE_ELEMENT, which is why
		// the storage sizes this map to one entry; the next three list methods work the same way.
		FindAllProductsAction action = new FindAllProductsAction(delegate);

		try {
			ret = CacheProcessor.process(storage
					.getProducts(), Constants.CACHE_KEY_ONE_ELEMENT, action,
					null);
		} catch (InternalErrorException e) {
			throw e;
		} catch (Exception e) {
			throw new InternalErrorException(e);
		}

		// Return TOs
		return ret;
	}

	public Collection<ProductDetailsTO> findAllProductsDetails()
			throws InternalErrorException {
		Collection<ProductDetailsTO> ret = null;

		FindAllProductsDetailsAction action = new FindAllProductsDetailsAction(
				delegate);

		try {
			ret = CacheProcessor.process(storage
					.getProductsDetails(), Constants.CACHE_KEY_ONE_ELEMENT,
					action, null);
		} catch (InternalErrorException e) {
			throw e;
		} catch (Exception e) {
			throw new InternalErrorException(e);
		}

		// Return TOs
		return ret;
	}

	public Collection<ProductTO> findAllActiveProducts()
			throws InternalErrorException {
		
		Collection<ProductTO> ret = null;

		FindAllActiveProductsAction action = new FindAllActiveProductsAction(
				delegate);

		try {
			ret = CacheProcessor.process(storage
					.getActiveProducts(), Constants.CACHE_KEY_ONE_ELEMENT,
					action, null);
		} catch (InternalErrorException e) {
			throw e;
		} catch (Exception e) {
			throw new InternalErrorException(e);
		}

		// Return TOs
		return ret;
	}

	public Collection<ProductDetailsTO> findAllActiveProductsDetails()
			throws InternalErrorException {
		
		Collection<ProductDetailsTO> ret = null;

		FindAllActiveProductsDetailsAction action = new FindAllActiveProductsDetailsAction(
				delegate);

		try {
			ret = CacheProcessor.process(storage
					.getActiveProductsDetails(),
					Constants.CACHE_KEY_ONE_ELEMENT, action, null);
		} catch (InternalErrorException e) {
			throw e;
		} catch (Exception e) {
			throw new InternalErrorException(e);
		}

		// Return TOs
		return ret;
	}

	public Collection<ProductDetailsTO> findProductsDetailsByTagTreeNodeId(
			Long tagTreeNodeId) throws InternalErrorException {
		
		Collection<ProductDetailsTO> ret = null;

		// A null node id maps to CACHE_KEY_ONE_ELEMENT and any other id to its decimal string, so
		// 42 gives "42".
		FindProductsDetailsByTagTreeNodeIdAction action = new FindProductsDetailsByTagTreeNodeIdAction(
				delegate, tagTreeNodeId);

		// Build cache key
		String key = (tagTreeNodeId == null) ? Constants.CACHE_KEY_ONE_ELEMENT
				: tagTreeNodeId.toString();

		try {
			ret = CacheProcessor.process(storage
					.getProductsByTagTreeNodeId(), key, action, null);
		} catch (InternalErrorException e) {
			throw e;
		} catch (Exception e) {
			throw new InternalErrorException(e);
		}

		// Return TOs
		return ret;
	}

	/**
	 * Shares the productsByTagTreeNodeId map with the one-argument overload. For id 42, exclusive
	 * true gives "42", the same key the one-argument form uses, and exclusive false gives
	 * "42-inclusive". A null id yields CACHE_KEY_ONE_ELEMENT whatever exclusive is, so both modes
	 * share that entry.
	 */
	public Collection<ProductDetailsTO> findProductsDetailsByTagTreeNodeId(Long tagTreeNodeId, boolean exclusive) throws InternalErrorException{
		Collection<ProductDetailsTO> ret = null;
		
		FindProductsDetailsByTagTreeNodeIdAction action = new FindProductsDetailsByTagTreeNodeIdAction(
				delegate, tagTreeNodeId, exclusive);

		// Build cache key
		String key = (tagTreeNodeId == null) ? Constants.CACHE_KEY_ONE_ELEMENT
				: tagTreeNodeId + (exclusive?"":"-inclusive");

		try {
			ret = CacheProcessor.process(storage
					.getProductsByTagTreeNodeId(), key, action, null);
		} catch (InternalErrorException e) {
			throw e;
		} catch (Exception e) {
			throw new InternalErrorException(e);
		}

		// Return TOs
		return ret;
	}
	
	public Collection<ProductDetailsTO> findActiveProductsDetailsByTagTreeNodeId(
			Long tagTreeNodeId) throws InternalErrorException {
		
		Collection<ProductDetailsTO> ret = null;

		// Unlike the overloads above, a null node id is not mapped to a constant key: toString
		// throws NullPointerException before the try block.
		FindActiveProductsDetailsByTagTreeNodeIdAction action = new FindActiveProductsDetailsByTagTreeNodeIdAction(
				delegate, tagTreeNodeId);

		// Build cache key
		String key = tagTreeNodeId.toString();

		try {
			ret = CacheProcessor.process(storage
					.getActiveProductsDetailsByTagTreeNodeId(), key, action,
					null);
		} catch (InternalErrorException e) {
			throw e;
		} catch (Exception e) {
			throw new InternalErrorException(e);
		}

		// Return TOs
		return ret;
	}

	/**
	 * Not cached: this method and the next call the delegate on every request.
	 */
	public Collection<ProductTO> findActiveProducts(AccountDeviceTO accountDeviceTO) throws InternalErrorException {
		return delegate.findActiveProducts(accountDeviceTO);
	}
	
	public Collection<ProductTO> findActiveProductsUntilDate(AccountDeviceTO accountDeviceTO, Calendar untilTime) throws InternalErrorException {
		return delegate.findActiveProductsUntilDate(accountDeviceTO, untilTime);
	}
	
	public Collection<ProductTO> findAvailableProductsBySessionAccountingId(
			String sessionAccountingId) throws InternalErrorException,
			InstanceNotFoundException {
		
		Collection<ProductTO> ret = null;

		// Keys are prefixed with "#", so session id abc gives "#abc". The collection overload
		// builds keys the same way in the same map, so a one-element collection holding abc hits
		// this entry too.
		FindAvailableProductsBySessionAccountingIdAction action = new FindAvailableProductsBySessionAccountingIdAction(
				delegate, sessionAccountingId);

		// Build cache key
		String key = "#" + sessionAccountingId;

		try {
			ret = CacheProcessor.process(storage
					.getAvailableProductsBySessionAccountingIds(), key, action,
					null);
		} catch (InstanceNotFoundException infe) {
			throw infe;
		} catch (InternalErrorException iee) {
			throw iee;
		} catch (Exception e) {
			throw new InternalErrorException(e);
		}

		// Return TOs
		return ret;
	}

	public Collection<ProductTO> findAvailableProductsBySessionAccountingId(
			Collection<String> sessionAccountingIds)
			throws InternalErrorException, InstanceNotFoundException {
		
		Collection<ProductTO> ret = null;

		FindAvailableProductsBySessionAccountingIdAction action = new FindAvailableProductsBySessionAccountingIdAction(
				delegate, sessionAccountingIds);

		// Build cache key
		List<String> listIds = new ArrayList<String>(sessionAccountingIds);
		// Sorting a copy makes the key independent of iteration order and leaves the caller's
		// collection untouched: {"b","a"} and {"a","b"} both give "#a#b". Duplicates are kept, so
		// {"a","a"} gives "#a#a", an entry separate from {"a"}.
		Collections.sort(listIds);
		StringBuffer bkey = new StringBuffer();
		for (String sId : listIds) {
			bkey.append("#" + sId);
		}
		String key = bkey.toString();

		try {
			ret = CacheProcessor.process(storage
					.getAvailableProductsBySessionAccountingIds(), key, action,
					null);
		} catch (InstanceNotFoundException infe) {
			throw infe;
		} catch (InternalErrorException iee) {
			throw iee;
		} catch (Exception e) {
			throw new InternalErrorException(e);
		}

		// Return TOs
		return ret;
	}

	/**
	 * The detail variants are not cached; both overloads go straight to the delegate.
	 */
	public Collection<ProductDetailsTO> findAvailableProductsDetailsBySessionAccountingId(String sessionAccountingId) throws InternalErrorException, InstanceNotFoundException {
		return delegate.findAvailableProductsDetailsBySessionAccountingId(sessionAccountingId);
	}
	
	public Collection<ProductDetailsTO> findAvailableProductsDetailsBySessionAccountingId(Collection<String> sessionAccountingIds)	throws InternalErrorException, InstanceNotFoundException {
		return delegate.findAvailableProductsDetailsBySessionAccountingId(sessionAccountingIds);
	}
		
	/**
	 * Reuses the cached per-session list instead of making a delegate call. It scans the list
	 * linearly and returns the first product whose id equals productId; when nothing matches it
	 * throws InstanceNotFoundException naming productId and ProductTO.
	 */
	public ProductTO findAvailableProductById(String sessionAccountingId,
			Long productId) throws InstanceNotFoundException,
			InternalErrorException {
		ProductTO productTO;
		Collection<ProductTO> productTOs = findAvailableProductsBySessionAccountingId(sessionAccountingId);

		for (ProductTO productTO_i : productTOs) {
			if (productTO_i.getId().equals(productId)) {
				productTO = productTO_i;
				return productTO;
			}
		}
		throw new InstanceNotFoundException(productId, ProductTO.class
				.getName());
	}
	
	public Collection<ProductDetailsTO> findAvailableProductsDetails(
			AccountDeviceTO accountDeviceTO) throws InternalErrorException {
		Collection<ProductDetailsTO> ret = null;

		// The key is whatever accountDeviceTO.getKey() returns, so two device objects with equal
		// keys share one cached list. A null argument fails before the try block, outside the
		// exception wrapping.
		FindAvailableProductsDetailsAction action = new FindAvailableProductsDetailsAction(
				delegate, accountDeviceTO);

		// Build cache key
		String key = accountDeviceTO.getKey();

		try {
			ret = CacheProcessor.process(storage
					.getAvailableProductsDetails(), key, action, null);
		} catch (InternalErrorException iee) {
			throw iee;
		} catch (Exception e) {
			throw new InternalErrorException(e);
		}

		// Return TOs
		return ret;
	}

	/**
	 * As with every write here, the delegate call comes first and the whole cache is cleared only
	 * if that call returns normally.
	 */
	public void updateProduct(ProductDetailsTO productDetailsTO)
			throws InternalErrorException, ReferencedObjectNotFoundException,
			InstanceNotFoundException {
		delegate.updateProduct(productDetailsTO);
		storage.refresh();
	}

	public void activateProduct(Long productId) throws InternalErrorException,
			InstanceNotFoundException {
		delegate.activateProduct(productId);
		storage.refresh();
	}

	public void deactivateProduct(Long productId)
			throws InternalErrorException, InstanceNotFoundException {
		delegate.deactivateProduct(productId);
		storage.refresh();
	}

	public void deleteProductById(Long productId) throws InternalErrorException,
			InstanceNotFoundException {
		delegate.deleteProductById(productId);
		storage.refresh();
	}

	/**
	 * The SubscriptionsUserTO queries from here down are not cached and always delegate.
	 */
	public SubscriptionsUserTO findAvailableProductsUser(
			AccountDeviceTO accountDeviceTO) throws InternalErrorException {
		return delegate.findAvailableProductsUser(accountDeviceTO);
	}

	public SubscriptionsUserTO findAvailableOptionsUserByPackage(
			AccountDeviceTO accountDeviceTO, Long packageId)
			throws InternalErrorException, InstanceNotFoundException {
		return delegate.findAvailableOptionsUserByPackage(accountDeviceTO,
				packageId);
	}

	public SubscriptionsUserTO findAvailableProductUserById(
			AccountDeviceTO accountDeviceTO, Long productId)
			throws InstanceNotFoundException, InternalErrorException {
		return delegate.findAvailableProductUserById(accountDeviceTO, productId);
	}

	public SubscriptionsUserTO findAvailableProductsUserByVodkatvChannelId(
			AccountDeviceTO accountDeviceTO, String vodkatvChannelId)
			throws InternalErrorException {
		return delegate.findAvailableProductsUserByVodkatvChannelId(
				accountDeviceTO, vodkatvChannelId);
	}

	public Collection<ProductItemTO> findProductItemsByProductId(Long productId)
			throws InternalErrorException {

		Collection<ProductItemTO> ret = null;

		// Cached per product under the id's string. Only InternalErrorException is declared, so an
		// InstanceNotFoundException from the action would reach the Exception catch and be
		// wrapped.
		FindProductItemsByProductIdAction action = new FindProductItemsByProductIdAction(
				delegate, productId);

		// Build cache key
		String key = productId.toString();

		try {
			ret = CacheProcessor.process(storage
					.getProductItemsByProductId(), key, action, null);
		} catch (InternalErrorException iee) {
			throw iee;
		} catch (Exception e) {
			throw new InternalErrorException(e);
		}

		// Return TOs
		return ret;
	}

	/**
	 * Public hook that empties every map; because the storage is a singleton, this affects all
	 * instances of this class.
	 */
	public void refreshCache() {
		storage.refresh();
	}
}
