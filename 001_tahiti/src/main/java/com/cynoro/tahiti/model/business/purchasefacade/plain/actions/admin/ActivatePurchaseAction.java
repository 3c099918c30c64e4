/*
 * Marks a purchase as activated and opens its billing, all on the caller's DataConnection. execute
 * loads the purchase by id and rejects it if it already has an activation date. It then stores the
 * given date, looks up the product or package the purchase points to, and passes that subscription
 * with the purchase and date to the admin facade delegate's createBilling. The delegate is built
 * on the same connection as the DAO calls.
 */
package com.cynoro.tahiti.model.business.purchasefacade.plain.actions.admin;

import com.cynoro.tahiti.model.business.basicpackage.dao.SQLBasicPackageDAO;
import com.cynoro.tahiti.model.business.basicpackage.dao.SQLBasicPackageDAOFactory;
import com.cynoro.tahiti.model.business.product.dao.SQLProductDAO;
import com.cynoro.tahiti.model.business.product.dao.SQLProductDAOFactory;
import com.cynoro.tahiti.model.business.purchase.dao.SQLPurchaseDAO;
import com.cynoro.tahiti.model.business.purchase.dao.SQLPurchaseDAOFactory;
import com.cynoro.tahiti.model.business.purchase.to.PurchaseTO;
import com.cynoro.tahiti.model.business.purchasefacade.delegate.AdminPurchaseFacadeDelegate;
import com.cynoro.tahiti.model.business.purchasefacade.delegate.AdminPurchaseFacadeDelegateFactory;
import com.cynoro.tahiti.model.business.purchasefacade.exceptions.PurchaseAlreadyActivatedException;
import com.cynoro.tahiti.model.business.subscription.SubscriptionTO;
import com.cynoro.tahiti.model.util.facade.PlainFacadeDataSource;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

import java.util.Calendar;

public class ActivatePurchaseAction implements TransactionalPlainAction<PurchaseTO> {
	
	/**
	 * Id of the purchase to activate.
	 */
	private Long purchaseId;
	/**
	 * Written as the purchase's activation date and also passed to createBilling.
	 */
	private Calendar activationDate;
	
	public ActivatePurchaseAction(Long purchaseId, Calendar activationDate) {
		this.purchaseId = purchaseId;
		this.activationDate = activationDate;
	}

	@Override
	public PurchaseTO execute(DataConnection connection) throws InstanceNotFoundException, PurchaseAlreadyActivatedException, InternalErrorException {
		AdminPurchaseFacadeDelegate purchaseFacadeDelegate = AdminPurchaseFacadeDelegateFactory.getDelegate(new PlainFacadeDataSource(connection));
		SQLProductDAO sqlProductDAO =  SQLProductDAOFactory.getDAO();
		SQLBasicPackageDAO sqlPackageDAO = SQLBasicPackageDAOFactory.getDAO();
		SQLPurchaseDAO sqlPurchaseDAO = SQLPurchaseDAOFactory.getDAO();
		
		PurchaseTO purchaseTO = sqlPurchaseDAO.findById(connection.getConnection(), purchaseId);
		
		// A non-null activation date means the purchase is already active; throwing here, before
		// any update, leaves the record untouched.
		if (purchaseTO.getActivationDate() != null) {
			throw new PurchaseAlreadyActivatedException(purchaseId);
		}
		
		// The date is saved before the subscription lookup, so a purchase with neither a product
		// nor a package is still activated, only without billing.
		purchaseTO.setActivationDate(activationDate);
		sqlPurchaseDAO.update(connection.getConnection(), purchaseTO);
		
		SubscriptionTO subscriptionTO = null;
		// The product id wins: when both ids are set, the package is never looked up. The package
		// DAO result is cast to SubscriptionTO.
		if (purchaseTO.getProductId() != null) {
			subscriptionTO = sqlProductDAO.findById(connection.getConnection(), purchaseTO.getProductId());
		} else if (purchaseTO.getPackageId() != null) {
			subscriptionTO = (SubscriptionTO) sqlPackageDAO.findById(connection.getConnection(), purchaseTO.getPackageId());
		}
		
		// No subscription found means no billing is created.
		if (subscriptionTO != null) {
			purchaseFacadeDelegate.createBilling(purchaseTO, subscriptionTO, activationDate);
		}
		
		// The returned TO carries the new activation date.
		return purchaseTO;
	}
	
}
