/*
 * Decides what kind of activation a purchase of a product or package brings. execute dispatches on
 * whichever of the two fields the constructor set. For a product it reads the product's items
 * through the product facade and returns an STB activation when any item carries the STBHED device
 * class id. For a package it applies the same product check to each product the package includes
 * and returns the first non-null result. Both paths use delegates built over the caller's
 * connection, and execute turns a null outcome into PurchaseActivationNone.
 */
package com.cynoro.tahiti.model.business.purchasefacade.plain.actions.admin;

import com.cynoro.tahiti.model.business.basicpackage.to.BasicPackageTO;
import com.cynoro.tahiti.model.business.packagefacade.delegate.PackageFacadeDelegate;
import com.cynoro.tahiti.model.business.packagefacade.delegate.PackageFacadeDelegateFactory;
import com.cynoro.tahiti.model.business.product.to.ProductTO;
import com.cynoro.tahiti.model.business.productfacade.delegate.ProductFacadeDelegate;
import com.cynoro.tahiti.model.business.productfacade.delegate.ProductFacadeDelegateFactory;
import com.cynoro.tahiti.model.business.productitem.to.ProductItemDeviceClassIdTO;
import com.cynoro.tahiti.model.business.productitem.to.ProductItemTO;
import com.cynoro.tahiti.model.business.purchasefacade.to.PurchaseActivation;
import com.cynoro.tahiti.model.business.purchasefacade.to.PurchaseActivationNone;
import com.cynoro.tahiti.model.business.purchasefacade.to.PurchaseActivationSTB;
import com.cynoro.tahiti.model.provisioning.deviceclass.to.DeviceClass;
import com.cynoro.tahiti.model.util.facade.PlainFacadeDataSource;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

import java.util.Collection;

/**
 * Class that implements the action to check if given purchase can enables the 
 * account (to user manager). 	
 * <P>
 */
public class FindPurchaseActivationAction implements
		NonTransactionalPlainAction<PurchaseActivation> {
	
	/**
	 * Each constructor sets exactly one of this field and packageTO, leaving the other null, which
	 * selects the branch taken in execute.
	 */
	private ProductTO productTO;
	
	private BasicPackageTO packageTO;

	public FindPurchaseActivationAction(ProductTO productTO) {
		this.productTO = productTO;
		this.packageTO = null;
	}
	
	public FindPurchaseActivationAction(BasicPackageTO packageTO) {
		this.productTO = null;
		this.packageTO = packageTO;
	}


	/**
	 * Execute plain action.
	 * @param dataConnection : Database connection to be used.
	 * @return the purchase activation; never null. 
	 * @throws InternalErrorException  
	 */
	@Override
	public PurchaseActivation execute(DataConnection dataConnection)
			throws InternalErrorException {
		PurchaseActivation purchaseActivation = null;
		if(productTO != null) {
			purchaseActivation = getPurchaseActivation(dataConnection, productTO);
		} else if (packageTO != null) {
			purchaseActivation = getPurchaseActivation(dataConnection, packageTO);
		}
		// Reached when neither field is set or no product item has the STBHED class, so callers
		// always get an object back.
		if(purchaseActivation == null) {
			purchaseActivation = new PurchaseActivationNone();
		}
		return purchaseActivation;
	}

	// STB activation if the product has an STBHED device class item, otherwise null
	private PurchaseActivation getPurchaseActivation(
			DataConnection dataConnection, ProductTO productTO) throws InternalErrorException {
		Collection<ProductItemTO> productItemTOs = getProductItems(dataConnection, productTO);
		for (ProductItemTO productItemTO : productItemTOs) {
			if(productItemTO instanceof ProductItemDeviceClassIdTO) {
				ProductItemDeviceClassIdTO productItemDeviceClassIdTO = 
					(ProductItemDeviceClassIdTO)productItemTO;
				// The item stores its device class as a string id, so the enum constant is
				// compared through its toString form.
				if(DeviceClass.STBHED.toString().equals(productItemDeviceClassIdTO.getDeviceClassId())) {
					return new PurchaseActivationSTB();
				}
			}
		}
		return null;
	}
	
	private PurchaseActivation getPurchaseActivation(
			DataConnection dataConnection, BasicPackageTO packageTO) throws InternalErrorException {
		PackageFacadeDelegate packageFacadeDelegate = 
			PackageFacadeDelegateFactory.getDelegate(
					new PlainFacadeDataSource(dataConnection));
		Collection<ProductTO> productTOs = 
			packageFacadeDelegate.findIncludedProductsByPackageId(packageTO.getId());
		// A null list of included products is treated like an empty one and leads to a null
		// result.
		if(productTOs != null) {
			for (ProductTO productTO : productTOs) {
				// The first included product with an activation ends the search; later products
				// are not read.
				PurchaseActivation purchaseActivation = getPurchaseActivation(dataConnection, productTO);
				if(purchaseActivation != null) {
					return purchaseActivation;
				}
			}
		}
		return null;
	}
	
	private Collection<ProductItemTO> getProductItems(
			DataConnection dataConnection, ProductTO productTO) throws InternalErrorException {
		// A new delegate is created for each product checked, each over the same connection.
		ProductFacadeDelegate productFacadeDelegate = 
			ProductFacadeDelegateFactory.getDelegate(
					new PlainFacadeDataSource(dataConnection));
		return productFacadeDelegate.findProductItemsByProductId(productTO.getId());
	}

}
