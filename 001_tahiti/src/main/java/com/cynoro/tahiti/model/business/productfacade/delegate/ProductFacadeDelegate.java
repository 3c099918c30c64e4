/*
 * Declares the product facade: create, read, update, activate, deactivate and delete operations on
 * products, plus queries that pick products for a device or a session accounting id. Most read
 * operations come in two forms, one returning the bare ProductTO and one returning
 * ProductDetailsTO, which carries the product together with its product items. Callers get an
 * instance from ProductFacadeDelegateFactory, which hands out either a plain implementation or a
 * caching wrapper around one, so callers should not depend on which one they hold.
 */
package com.cynoro.tahiti.model.business.productfacade.delegate;

import com.cynoro.tahiti.http.controller.session.AccountDeviceTO;
import com.cynoro.tahiti.model.business.product.to.ProductTO;
import com.cynoro.tahiti.model.business.productfacade.to.ProductDetailsTO;
import com.cynoro.tahiti.model.business.productitem.to.ProductItemTO;
import com.cynoro.tahiti.model.business.subscription.SubscriptionsUserTO;
import com.cynoro.tahiti.model.util.exceptions.ReferencedObjectNotFoundException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Calendar;
import java.util.Collection;

public interface ProductFacadeDelegate {

	/* Product Detail operations */
	public ProductDetailsTO createProduct(ProductDetailsTO productDetailsTO)
			throws ReferencedObjectNotFoundException,
			InternalErrorException;

	/**
	 * Single-product lookups by id declare InstanceNotFoundException, which a caller must handle
	 * for an id with no product.
	 */
	public ProductTO findProductById(Long productId)
			throws InternalErrorException, InstanceNotFoundException;

	public ProductDetailsTO findProductDetailsById(Long productId)
			throws InternalErrorException, InstanceNotFoundException;

	public Collection<ProductTO> findAllProducts()
			throws InternalErrorException;

	public Collection<ProductDetailsTO> findAllProductsDetails()
			throws InternalErrorException;

	public Collection<ProductTO> findAllActiveProducts()
			throws InternalErrorException;

	public Collection<ProductDetailsTO> findAllActiveProductsDetails()
			throws InternalErrorException;

	public Collection<ProductDetailsTO> findProductsDetailsByTagTreeNodeId(
			Long tagTreeNodeId) throws InternalErrorException;

	/**
	 * The onlyActiveProducts flag selects between all products under the tag tree node and only
	 * the active ones.
	 */
	public Collection<ProductDetailsTO> findProductsDetailsByTagTreeNodeId(
			Long tagTreeNodeId, boolean onlyActiveProducts)
			throws InternalErrorException;

	public Collection<ProductDetailsTO> findActiveProductsDetailsByTagTreeNodeId(
			Long tagTreeNodeId) throws InternalErrorException;

	/**
	 * Device-based queries take the whole AccountDeviceTO rather than a bare id;
	 * AbstractFindAvailableProductsUserAction uses this one to mark which products a device
	 * currently has active.
	 */
	public Collection<ProductTO> findActiveProducts(AccountDeviceTO accountDeviceTO)
			throws InternalErrorException;
		
	/**
	 * untilDate bounds the active-product query in time for the given device.
	 */
	public Collection<ProductTO> findActiveProductsUntilDate(AccountDeviceTO accountDeviceTO, Calendar untilDate)
			throws InternalErrorException;

	
	public Collection<ProductTO> findAvailableProductsBySessionAccountingId(String sessionAccountingId)
			throws InternalErrorException, InstanceNotFoundException;		
	
	/**
	 * Collection overload of the single-id query, so several session accounting ids can be queried
	 * in one call; both forms declare InstanceNotFoundException.
	 */
	public Collection<ProductTO> findAvailableProductsBySessionAccountingId(Collection<String> sessionAccountingIds)
			throws InternalErrorException, InstanceNotFoundException;

	public Collection<ProductDetailsTO> findAvailableProductsDetailsBySessionAccountingId(String sessionAccountingId)
			throws InternalErrorException, InstanceNotFoundException;
	
	public Collection<ProductDetailsTO> findAvailableProductsDetailsBySessionAccountingId(Collection<String> sessionAccountingIds)
			throws InternalErrorException, InstanceNotFoundException;

	/**
	 * Looks up one product by id within what a session accounting id can obtain, declaring
	 * InstanceNotFoundException when there is no such product.
	 */
	public ProductTO findAvailableProductById(
			String sessionAccountingId, Long productId)
			throws InstanceNotFoundException, InternalErrorException;

	public Collection<ProductDetailsTO> findAvailableProductsDetails(
			AccountDeviceTO accountDeviceTO) throws InternalErrorException;

	public void updateProduct(ProductDetailsTO productDetailsTO)
			throws InternalErrorException, InstanceNotFoundException;

	public void activateProduct(Long productId)
			throws InternalErrorException, InstanceNotFoundException;

	public void deactivateProduct(Long productId)
			throws InternalErrorException, InstanceNotFoundException;

	public void deleteProductById(Long productId)
			throws InternalErrorException, InstanceNotFoundException;

	/**
	 * The user-facing queries below return SubscriptionsUserTO, which the plain actions build from
	 * one ProductUserTO per product plus the set of channel ids allowed for the device.
	 */
	public SubscriptionsUserTO findAvailableProductsUser (AccountDeviceTO accountDeviceTO)
	throws InternalErrorException;

	/**
	 * Narrows the user view to options tied to packageId; an unknown package surfaces as
	 * InstanceNotFoundException.
	 */
	public SubscriptionsUserTO findAvailableOptionsUserByPackage (AccountDeviceTO accountDeviceTO, Long packageId)
	throws InternalErrorException, InstanceNotFoundException;
	
	public SubscriptionsUserTO findAvailableProductUserById (AccountDeviceTO accountDeviceTO, Long productId)
			throws InstanceNotFoundException, InternalErrorException;
	
	public SubscriptionsUserTO findAvailableProductsUserByVodkatvChannelId(AccountDeviceTO accountDeviceTO, String vodkatvChannelId)
			throws InternalErrorException;
	
	/**
	 * Returns the items that make up a product, the same items ProductDetailsTO exposes through
	 * getProductItems.
	 */
	public Collection<ProductItemTO> findProductItemsByProductId (Long productId)
	throws InternalErrorException;
	
	/** Refresca los caches. */
	public void refreshCache();

}
