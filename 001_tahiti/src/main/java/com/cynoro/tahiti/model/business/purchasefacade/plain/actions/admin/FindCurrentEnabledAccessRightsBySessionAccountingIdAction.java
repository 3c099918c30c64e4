/*
 * Builds the list of access rights that currently apply to one session accounting. When none of
 * its current enabled purchases carries a package id, it first adds rights made from the product
 * items of every product included in the account's configured default basic package. It then
 * always appends the enabled rights that the access right DAO finds at the current time. Each
 * facade delegate is created over the same connection, so all lookups share it and no transaction
 * is opened.
 */
package com.cynoro.tahiti.model.business.purchasefacade.plain.actions.admin;

import com.cynoro.tahiti.model.business.accessright.dao.SQLAccessRightDAO;
import com.cynoro.tahiti.model.business.accessright.dao.SQLAccessRightDAOFactory;
import com.cynoro.tahiti.model.business.accessright.to.AccessRightTO;
import com.cynoro.tahiti.model.business.basicpackage.to.BasicPackageTO;
import com.cynoro.tahiti.model.business.packagefacade.delegate.PackageFacadeDelegate;
import com.cynoro.tahiti.model.business.packagefacade.delegate.PackageFacadeDelegateFactory;
import com.cynoro.tahiti.model.business.product.to.ProductTO;
import com.cynoro.tahiti.model.business.productfacade.delegate.ProductFacadeDelegate;
import com.cynoro.tahiti.model.business.productfacade.delegate.ProductFacadeDelegateFactory;
import com.cynoro.tahiti.model.business.productitem.to.ProductItemTO;
import com.cynoro.tahiti.model.business.purchase.to.PurchaseTO;
import com.cynoro.tahiti.model.business.purchasefacade.delegate.AdminPurchaseFacadeDelegate;
import com.cynoro.tahiti.model.business.purchasefacade.delegate.AdminPurchaseFacadeDelegateFactory;
import com.cynoro.tahiti.model.business.purchasefacade.util.Transforms;
import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegate;
import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegateFactory;
import com.cynoro.tahiti.model.util.facade.PlainFacadeDataSource;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;
import com.cynoro.util.utils.CalendarUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;

/**
 * Finds the good's service access rights to the given SessionAccountingId.
 *
 */
public class FindCurrentEnabledAccessRightsBySessionAccountingIdAction implements
		NonTransactionalPlainAction<Collection<AccessRightTO>> {

	private String sessionAccountingId;
	
	public FindCurrentEnabledAccessRightsBySessionAccountingIdAction(String sessionAccountingId) {
		this.sessionAccountingId = sessionAccountingId;
	}
	
	@Override
	public Collection<AccessRightTO> execute(DataConnection connection) throws InternalErrorException {
		
		/* Get DAO instance */
		SQLAccessRightDAO sqlAccessRightDAO = SQLAccessRightDAOFactory.getDAO();
		
		/* Prepare resulting collection */
		Collection<AccessRightTO> result = new ArrayList<AccessRightTO>();
		
		/* Get current packages in the account */
		if (!hasPurchasedBasicPackage(connection)) {
			/* If no basic package is active, then insert the included products of the configured default basic package */
			Collection<ProductTO> productTOs = findIncludedProductsOfDefaultBasicPackage(connection);
			// On the fallback path each product of the default package expands into its product
			// items, and each item becomes one access right. A package with 2 products of 3 items
			// each adds 6 rights.
			for (ProductTO productTO : productTOs) {
				Collection<ProductItemTO> productItemTOs = getProductItems(connection, productTO);
				for (ProductItemTO productItemTO : productItemTOs) {
					// These built rights take the item's own start and finish times and are not
					// checked against the current time here, unlike the DAO rights below.
					result.add(Transforms.toAccessRightTO(productItemTO, productItemTO.getStartTime(), productItemTO.getFinishTime(), sessionAccountingId, null, null, true));
				}
			}
		}
		
		/* Get access rights of active purchases */
		Calendar now = CalendarUtils.getCalendar();
		// Appended after any fallback rights with no merging, so an item reachable by both paths
		// appears twice.
		result.addAll(sqlAccessRightDAO.findEnabledBySessionAccountingId(
			connection.getConnection(),
			sessionAccountingId, now
		));
		
		return result;
	}

	private Collection<ProductItemTO> getProductItems(
		DataConnection connection, ProductTO productTO) throws InternalErrorException {
		
		// A new delegate is built for every product, each wrapping the same connection.
		ProductFacadeDelegate productFacadeDelegate = ProductFacadeDelegateFactory.getDelegate(new PlainFacadeDataSource(connection));
		return productFacadeDelegate.findProductItemsByProductId(productTO.getId());
	}

	/**
	 * Returns true at the first current enabled purchase that has a package id. An account with no
	 * such purchase, including one with no purchases at all, gets false and so takes the fallback
	 * path.
	 */
	private boolean hasPurchasedBasicPackage(DataConnection connection) throws InternalErrorException {
		
		AdminPurchaseFacadeDelegate purchaseFacadeDelegate = AdminPurchaseFacadeDelegateFactory.getDelegate(new PlainFacadeDataSource(connection));
		
		/* Get current enabled purchases */
		Collection<PurchaseTO> purchaseTOs = purchaseFacadeDelegate.findCurrentEnabledPurchasesBySessionAccountingId(sessionAccountingId);
		
		/* Check whther exists any purchase of basic package */
		for (PurchaseTO purchaseTO : purchaseTOs) {
			if (purchaseTO.getPackageId() != null) {
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * The default basic package is looked up per session accounting id, so different accounts can
	 * get different defaults. The lookup can end in InstanceNotFoundException, which the caller
	 * below catches.
	 */
	private BasicPackageTO findDefaultBasicPackage(DataConnection connection) throws InstanceNotFoundException, InternalErrorException {
		
		ConfigurationFacadeDelegate configurationFacadeDelegate = ConfigurationFacadeDelegateFactory.getDelegate(new PlainFacadeDataSource(connection));
		BasicPackageTO basicPackageTO = configurationFacadeDelegate.findDefaultBasicPackage(sessionAccountingId);
		
		return basicPackageTO;
	}
	
	private Collection<ProductTO> findIncludedProductsOfDefaultBasicPackage(DataConnection connection) throws InternalErrorException {
		
		PackageFacadeDelegate packageFacadeDelegate = PackageFacadeDelegateFactory.getDelegate(new PlainFacadeDataSource(connection));
		
		// Only InstanceNotFoundException is caught, so a missing default package makes the
		// fallback add nothing, while an InternalErrorException still propagates out of execute.
		try {
			BasicPackageTO basicPackageTO = findDefaultBasicPackage(connection);
			return packageFacadeDelegate.findIncludedProductsByPackageId(basicPackageTO.getId());
			
		} catch (InstanceNotFoundException e) {
			/* No package. Return empty collection */
			return new ArrayList<ProductTO>();
		}
	}
}
