/*
 * Rebuilds access rights for each given session accounting id from that session's current enabled
 * purchases, using purchase, package and product delegates built on one shared DataConnection. For
 * each purchase, execute finds either the directly bought product or the products a package
 * includes, and counts the months left until the purchase's valid-until date. It then calls
 * renewAccessRightByPurchaseAndProduct, which deletes the purchase's access rights and creates
 * fresh ones per product; monthly subscriptions also get their purchase period renewed. Once a
 * session's purchases are done, its access rights with no purchase id are deleted.
 */
package com.cynoro.tahiti.model.business.purchasefacade.plain.actions.admin;

import com.cynoro.tahiti.model.business.accessright.to.AccessRightTO;
import com.cynoro.tahiti.model.business.packagefacade.delegate.PackageFacadeDelegate;
import com.cynoro.tahiti.model.business.packagefacade.delegate.PackageFacadeDelegateFactory;
import com.cynoro.tahiti.model.business.product.to.ProductTO;
import com.cynoro.tahiti.model.business.productfacade.delegate.ProductFacadeDelegate;
import com.cynoro.tahiti.model.business.productfacade.delegate.ProductFacadeDelegateFactory;
import com.cynoro.tahiti.model.business.purchase.to.PurchaseTO;
import com.cynoro.tahiti.model.business.purchasefacade.delegate.AdminPurchaseFacadeDelegate;
import com.cynoro.tahiti.model.business.purchasefacade.delegate.AdminPurchaseFacadeDelegateFactory;
import com.cynoro.tahiti.model.business.purchasefacade.exceptions.CASOperationException;
import com.cynoro.tahiti.model.business.subscription.SubscriptionLimitType;
import com.cynoro.tahiti.model.business.subscription.SubscriptionTO;
import com.cynoro.tahiti.model.util.facade.PlainFacadeDataSource;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;
import com.cynoro.util.utils.CalendarUtils;
import com.cynoro.util.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UpdateAccessRightsBySessionsAction implements TransactionalPlainAction<Object> {
	
	private final Logger logger = LoggerFactory.getLogger(getClass());
	/**
	 * Ids are handled in iteration order, and each is processed fully, renewing and then pruning,
	 * before the next one starts.
	 */
	private Collection<String> sessionAccountingIds;
	
    public UpdateAccessRightsBySessionsAction(Collection<String> sessionAccountingIds) {
    	super();
        this.sessionAccountingIds = sessionAccountingIds;
    }
    
    public Object execute(DataConnection connection) 
    		throws CASOperationException, InternalErrorException {
    	
		AdminPurchaseFacadeDelegate purchaseFacadeDelegate = 
			AdminPurchaseFacadeDelegateFactory.getDelegate(
					new PlainFacadeDataSource(connection));
		
		PackageFacadeDelegate packageFacadeDelegate = 
			PackageFacadeDelegateFactory.getDelegate(
					new PlainFacadeDataSource(connection));
		
		ProductFacadeDelegate productFacadeDelegate = 
			ProductFacadeDelegateFactory.getDelegate(
					new PlainFacadeDataSource(connection));

    	// One timestamp is shared by every purchase in this run, so all renewed rights and
    	// purchase periods start from the same instant.
    	Calendar now = CalendarUtils.getCalendar();
		int diffYear;
		int numMonths;
    	
		for (String sessionAccountingId : sessionAccountingIds) {

		    Collection<PurchaseTO> purchaseTOs  = 
				purchaseFacadeDelegate.
					findCurrentEnabledPurchasesBySessionAccountingId(
							sessionAccountingId);
			
			if (!CollectionUtils.emptyOrNull(purchaseTOs)) {
				
				for (PurchaseTO purchaseTO : purchaseTOs) {
					
					Collection<ProductTO> productTOs = new ArrayList<ProductTO>();
					SubscriptionTO subscriptionTO = null;
					
					// get products and update access rights
					if (purchaseTO.getProductId() != null) {
						try {
							subscriptionTO = 
									productFacadeDelegate.findProductById(purchaseTO.getProductId());
							// The lookup result is cast to ProductTO so that a single-product
							// purchase feeds the same per-product renewal as a package does.
							productTOs.add((ProductTO) subscriptionTO);
						} catch (InstanceNotFoundException e) {
							// A missing product is only logged. productTOs stays empty, so this
							// purchase is skipped below instead of failing the whole batch.
							logger.error("Product not found: {}", purchaseTO.getProductId());
						}
					} else if (purchaseTO.getPackageId() != null) {
						try {
							subscriptionTO = 
									packageFacadeDelegate.findBasicPackageById(purchaseTO.getPackageId());
							// If the package lookup throws, subscriptionTO stays null and
							// productTOs stays empty, so the later subscription type check is
							// never reached.
							productTOs = packageFacadeDelegate.findIncludedProductsByPackageId(subscriptionTO.getId());
						} catch (InstanceNotFoundException e) {
							logger.error("Package not found: {}", purchaseTO.getPackageId());
						}
					}
					// Months from now to validUntil, counted by calendar fields only, with a
					// minimum of 1. Example: with now in month index 10 of one year and validUntil
					// in month index 2 of the next, diffYear is 1 and 12 + 2 - 10 gives 4. A past
					// date, a date in the same month, or no date at all gives 1.
					numMonths = 1;
					if (purchaseTO.getValidUntil() != null) {
						diffYear = purchaseTO.getValidUntil().get(Calendar.YEAR) - now.get(Calendar.YEAR);
						numMonths = 
							Math.max(1, diffYear * 12 + purchaseTO.getValidUntil().get(Calendar.MONTH) - now.get(Calendar.MONTH));
					}

			   		// productTOs can only be non-empty after a lookup has assigned subscriptionTO,
			   		// which the subscription type check below relies on.
			   		if (!CollectionUtils.emptyOrNull(productTOs)) {

			   			renewAccessRightByPurchaseAndProduct(
				   			connection,
				   			purchaseTO, 
				   			productTOs, 
				   			now,
				   			numMonths);
			   			
			   			// renew also the valid until period in purchase
			   			if (SubscriptionLimitType.MONTHLY.equals(subscriptionTO.getSubscriptionType())) {
				   			purchaseFacadeDelegate.renewMonthlyPurchase(
						   		purchaseTO, 
						   		now, 
						   		numMonths,
						   		false);
			   			}
						
			   		}
					
				}

	   		}
			
			// suppress unnecessary access rights
		    Collection<AccessRightTO> accessRightTOs  = 
				purchaseFacadeDelegate.findAccessRightsBySessionAccountingId(
						sessionAccountingId);

			// Runs after every purchase of this session has been renewed. Only rights not linked
			// to a purchase are deleted, and a right that is already gone is ignored.
			for (AccessRightTO accessRightTO : accessRightTOs) {
				if (accessRightTO.getPurchaseId() == null) {
					// suppress the access right
					try {
						purchaseFacadeDelegate.deleteAccessRight(accessRightTO.getAccessRightId());
					} catch (InstanceNotFoundException e) {
						// continue...
					}
				}
			}
			
		}

	    return null;

    }

	/**
	 * Replaces one purchase's access rights. It first deletes the existing ones, treating "none
	 * found" as nothing to delete, then creates rights for each product starting at now and
	 * lasting numMonths months. It uses its own delegate built on the same DataConnection.
	 */
	private void renewAccessRightByPurchaseAndProduct(
			DataConnection connection, 
			PurchaseTO purchaseTO, 
			Collection<ProductTO> productTOs, 
			Calendar now, 
			int numMonths) throws InternalErrorException, CASOperationException {
		
		AdminPurchaseFacadeDelegate purchaseFacadeDelegate = 
				AdminPurchaseFacadeDelegateFactory.getDelegate(
						new PlainFacadeDataSource(connection));
		
		// delete current accessRights
		try {
			purchaseFacadeDelegate.deleteAccessRightsByPurchaseId(
					purchaseTO.getPurchaseId());
		} catch (InstanceNotFoundException e) {
			// continue...
		}
		
		// create new ones
		for (ProductTO productTO : productTOs) {
			purchaseFacadeDelegate.createAccessRights(
					purchaseTO, 
					productTO, 
					now, 
					numMonths);
		}
		
	}
		
}
