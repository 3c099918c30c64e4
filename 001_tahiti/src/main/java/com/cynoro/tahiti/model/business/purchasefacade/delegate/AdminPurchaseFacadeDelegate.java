package com.cynoro.tahiti.model.business.purchasefacade.delegate;

import com.interoud.pms.util.OrderOptions;
import com.cynoro.tahiti.model.accounting.loginfacade.exceptions.SessionDisabledException;
import com.cynoro.tahiti.model.business.accessright.to.AccessRightTO;
import com.cynoro.tahiti.model.business.basicpackage.to.BasicPackageTO;
import com.cynoro.tahiti.model.business.billing.to.BillingTO;
import com.cynoro.tahiti.model.business.billing.to.BillingsBySessionTO;
import com.cynoro.tahiti.model.business.billingservice.to.BillingServiceTO;
import com.cynoro.tahiti.model.business.product.to.ProductTO;
import com.cynoro.tahiti.model.business.purchase.to.PurchaseTO;
import com.cynoro.tahiti.model.business.purchase.to.PurchasesBySessionTO;
import com.cynoro.tahiti.model.business.purchasefacade.exceptions.CASOperationException;
import com.cynoro.tahiti.model.business.purchasefacade.exceptions.PurchaseAlreadyActivatedException;
import com.cynoro.tahiti.model.business.purchasefacade.exceptions.PurchaseAlreadyCancelledException;
import com.cynoro.tahiti.model.business.purchasefacade.to.BSSChannelAccessTO;
import com.cynoro.tahiti.model.business.purchasefacade.to.PurchaseActivation;
import com.cynoro.tahiti.model.business.purchasefacade.to.PurchaseProductParamsTO;
import com.cynoro.tahiti.model.business.purchasefacade.to.PurchaseProductResultTO;
import com.cynoro.tahiti.model.business.subscription.SubscriptionTO;
import com.cynoro.tahiti.model.provisioning.deviceclass.to.DeviceClass;
import com.cynoro.tahiti.model.provisioning.devicetype.to.DeviceTypeTO;
import com.cynoro.tahiti.model.util.exceptions.OperationAlreadyRunningException;
import com.cynoro.tahiti.model.util.searches.SearchOptions;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.utils.ChunkTO;

import java.util.Calendar;
import java.util.Collection;
import java.util.Map;

/**
 * Administrator purchase facade to perform the administration operations of the purchases
 */
public interface AdminPurchaseFacadeDelegate {

	/**
	 * Purchases a product
	 *
	 * @param purchasePackageParams
	 * @return
	 * @throws InternalErrorException
	 * @throws InstanceNotFoundException
	 */
	public PurchaseProductResultTO purchaseProduct(PurchaseProductParamsTO purchasePackageParams) throws InternalErrorException, InstanceNotFoundException;


	/**
	 * Purchases a new package, and activates it immediately
	 *
	 * @param packageId the id of package to purchase
	 * @param sessionAccountingId The id of the session that is purchasing this package
	 * @return
	 * @throws InstanceNotFoundException
	 * @throws InternalErrorException
	 */
	public PurchaseTO purchasePackage(Long packageId, String sessionAccountingId) throws InternalErrorException, InstanceNotFoundException;


	/**
	 * Purchases a new package, and activates it immediately
	 *
	 * @param packageId the id of package to purchase
	 * @param sessionAccountingId The id of the session that is purchasing this package
	 * @param purchaseOrigin The origin of this purchase
	 * @param amount the paid amount
	 * @return
	 * @throws InstanceNotFoundException
	 * @throws InternalErrorException
	 */
	public PurchaseTO purchasePackage(Long packageId, String sessionAccountingId, String purchaseOrigin, int amount) throws InternalErrorException, InstanceNotFoundException ;



	/**
	 * Purchases a new package, and activates it on the specified date
	 *
	 * @param packageId the id of package to purchase
	 * @param sessionAccountingId The id of the session accounting that is purchasing this package
	 * @param activationDate the activation date of the package
	 * @return
	 * @throws InternalErrorException
	 * @throws InstanceNotFoundException
	 */
	public PurchaseTO purchasePackage(Long packageId, String sessionAccountingId, Calendar activationDate) throws InternalErrorException, InstanceNotFoundException;



	/**
	 * Activates a given package on all the given session accounting ids
	 *
	 * @param packageId the id of package to purchase
	 * @param sessionAccountingIds the ids of the session that is purchasing this package
	 * @return only the created purchases
	 * @throws InternalErrorException
	 * @throws InstanceNotFoundException
	 */
	public Collection<PurchaseTO> purchasePackage(Long packageId, Collection<String> sessionAccountingIds) throws InternalErrorException, InstanceNotFoundException;


	/**
	 * Purchases a new package, and can be activated or not activated depending on the value of the
	 * enable parameter
	 *
	 * @param packageId
	 * @param sessionAccountingId
	 * @param enable
	 * @return The purchased package
	 * @throws InternalErrorException
	 * @throws InstanceNotFoundException
	 */
	public PurchaseTO purchasePackage(Long packageId, String sessionAccountingId, boolean enable) throws InternalErrorException, InstanceNotFoundException;


	/**
	 * Purchases a default package. It also needs to create all the associated access rights
	 *
	 * @param sessionAccountingId the session accounting id whose default package has to be purchased
	 * @param date the current system date
	 * @return the purchase of the default package created
	 * @throws InternalErrorException
	 */
	public PurchaseTO purchaseDefaultPackage(String sessionAccountingId, Calendar date) throws InternalErrorException;


	/**
	 * Gets a {@link PurchaseTO Purchase} by purchaseId
	 *
	 * @param purchaseId
	 * @return
	 * @throws InstanceNotFoundException
	 * @throws InternalErrorException
	 */
	public PurchaseTO findPurchaseById(Long purchaseId) throws InstanceNotFoundException, InternalErrorException;



	/**
	 * Find all the packages purchased by a session
	 *
	 * @param sessionAccountingId
	 * @return
	 * @throws InternalErrorException
	 */
	public Collection<PurchaseTO> findPurchasesBySessionAccountingId(String sessionAccountingId) throws InternalErrorException;


	/**
	 * Gets the list of the enabled and active purchases of a session
	 *
	 * @param sessionId
	 * @return
	 * @throws InternalErrorException
	 */
	public Collection<PurchaseTO> findCurrentEnabledPurchasesBySessionAccountingId(String sessionId) throws InternalErrorException;



	/**
	 * Gets the purchases of a session that were effective in a given date before the present
	 * moment
	 *
	 * @param sessionAccountingId the id of the session whose purchases are returned
	 * @param date the date to use in order to find the purchases
	 * @return a list of all the retrieved purchases
	 * @throws InternalErrorException
	 */
	public Collection<PurchaseTO> findCurrentEnabledPurchasesBySessionAccountingIdUntilDate(
	   String sessionAccountingId, Calendar date) throws InternalErrorException;


	/**
	 *
	 * Gets the list of the purchases between dates per session. Returns all the purchases that have an
	 * activation date next to the start date and and expiration date next to the end date
	 *
	 * @param startDate
	 * @param endDate
	 * @param startIndex
	 * @param count
	 * @return
	 * @throws InternalErrorException
	 */
	public ChunkTO<PurchasesBySessionTO> findPurchasesByDatePerSessionAccounting(Calendar startDate,
		Calendar endDate, int startIndex, int count) throws InternalErrorException;





	/**
	 * Updates a given {@link PurchaseTO purchase}
	 *
	 * @param purchase
	 * @throws InstanceNotFoundException
	 * @throws InternalErrorException
	 */
	public void updatePurchase(PurchaseTO purchase) throws InstanceNotFoundException, InternalErrorException;


	/**
	 * Enables a purchase, and because of that its access rights attached too.
	 *
	 * @param purchaseId The {@link PurchaseTO purchase} identifier
	 * @return the enabled purchase object
	 * @throws InstanceNotFoundException in case the purchase doesn't exist
	 * @throws InternalErrorException in case there was a problem enabling that purchase (like in the DB layer)
	 */
	public PurchaseTO enableByPurchaseId(Long purchaseId) throws InstanceNotFoundException, InternalErrorException;




	/**
	 * Disables a {@link PurchaseTO purchase}, because of that its related access rights will also
	 * be disabled
	 *
	 * @param purchaseId the id of the {@link PurchaseTO purchase} to disable
	 * @throws InstanceNotFoundException in case the purchase doesn't exist
	 * @throws InternalErrorException in case there was a problem enabling that purchase (like in the DB layer)
	 * @return the disabled purchase
	 */
	public PurchaseTO disableByPurchaseId(Long purchaseId) throws InstanceNotFoundException, InternalErrorException;


	/**
	 * Sets a new activation date on a purchase
	 *
	 * @param purchaseId the identifier of the purchase
	 * @param newDate the new activation date for the purchase
	 * @return
	 * @throws InstanceNotFoundException in case the purchase doesn't exist
	 * @throws PurchaseAlreadyActivatedException in case the purchase is already activated
	 * @throws InternalErrorException in case of other error
	 */
	public PurchaseTO activatePurchase(Long purchaseId, Calendar newDate ) throws InstanceNotFoundException, PurchaseAlreadyActivatedException, InternalErrorException;



	/**
	 * Renews a monthly purchase for the period used for billing. After renewing a purchase, its
	 * autorenewal date has to be displaced to the next period, and also the corresponding new
	 * access rights, new associated channels...
	 *
	 * @param purchase the purchase to renew
	 * @param date the system date to take as reference to know the period to renew the purchase
	 * @throws InternalErrorException
	 */
	public void renewMonthlyPurchase(PurchaseTO purchase, Calendar date) throws InternalErrorException;

	/**
	 * Renews a monthly purchase for the specified period, but only if it was not renewed the
	 * previous period to the one indicated in the parameters and if the date of the system is
	 * actually in the next period to which is going to be renewed.
	 *
	 * @param purchase the purchase to renew
	 * @param date the date to take as reference for the renewal
	 * @param month the billing month
	 * @param forceRenewal <code>true</code> if the renewal has to be forced, <code>false</code> otherwise  
	 * @throws InternalErrorException 
	 */
	public void renewMonthlyPurchase(
		PurchaseTO purchase,
		Calendar date, 
		int month,
		boolean forceRenewal) throws InternalErrorException;


	/**
	 * Renews all the pending monthly purchases. It means that for every monthly purchase which has
	 * to be renewed, a new billing will be created, and the access right of the terminals will be
	 * updated
	 *
	 * @param date the date of the system to take as reference to know the period to renew the purchase
	 * @throws InternalErrorException
	 */
	public void renewMonthlyPurchases(Calendar date) throws InternalErrorException;


	/**
	 * Renews all the pending monthly purchases for a given session. It means that for every monthly
	 * purchase which has to be renewed, a new billing will be created, and the access right of the
	 * terminals will be updated
	 *
	 * @param sessionAccountingId the id of the session whose monthly purchases have to be renewed
	 * @param date the date of the system to take as reference to know the period to renew the purchase
	 * @throws InternalErrorException
	 */
	public void renewMonthlyPurchasesBySessionAccountingId(String sessionAccountingId, Calendar date)
	   throws InstanceNotFoundException, SessionDisabledException, InternalErrorException;


	/**
	 * Extends a given {@link PurchaseTO purchase} for the given period
	 *
	 * @param purchaseId
	 * @param period
	 * @return The extended purchase
	 * @throws InstanceNotFoundException
	 * @throws InternalErrorException
	 */
	public PurchaseTO extendPurchase(Long purchaseId, int period) throws InstanceNotFoundException, InternalErrorException;



	/**
	 * Cancels a purchase. A cancelled purchase cannot be reenabled anymore, and you had to purchase another time the same product or package.
	 * This method will cancel a purchase and its related access rights too.
	 *
	 * @param purchaseId the id of the purchase to be cancelled
	 */
	public PurchaseTO cancelPurchase(Long purchaseId) throws InternalErrorException, InstanceNotFoundException, PurchaseAlreadyCancelledException;


	/**
	 * Cancels an auto-renewal purchase. A cancelled purchase cannot be reenabled anymore, and you
	 * had to purchase another time the same product or package.
	 * This method will cancel a purchase and its related access rights.
	 *
	 * @param purchaseId the id of the purchase to be cancelled
	 * @param force indicates if the autorenewal has to be cancelled forcedly, in order to avoid
	 * 				active bundle purchases to block the autorenewal cancellation
	 */
	public PurchaseTO cancelPurchase(Long purchaseId, boolean force)
		throws InternalErrorException, InstanceNotFoundException, PurchaseAlreadyCancelledException;


	/**
	 * Stop auto-renewal purchase. A stopped auto-renewal purchase cannot be reenabled anymore, and
	 * you had to purchase a new instance of the same product or package. This method will stop all
	 * subsequent renewals, leaving disabled and removing the current active session accounting
	 * purchases.
	 *
	 * @param purchaseId the id of the purchase to be cancelled
	 * @param immediate indicates if the autorenewal cancellation has to be performed immediate or
	 * 					on the next period
	 *
	 * @return the purchases cancelled due the auto-renewal cancellation, these will be only
	 * 		   purchases that are currently active and part of the matching bundle (empty collection if
	 * 		   are not any of these cases)
	 *
	 * @throws InternalErrorException the database call has an issue
	 * @throws InstanceNotFoundException in case the purchase doesn't exists
	 * @throws PurchaseAlreadyCancelledException if the current auto-renewal purchase was already
	 * 		   cancelled
	 */
	public Collection<PurchaseTO> stopAutoRenewalPurchase(Long purchaseId, boolean immediate)
		throws InternalErrorException, InstanceNotFoundException, PurchaseAlreadyCancelledException;


	/**
	 * Stop auto-renewal purchase. A stopped auto-renewal purchase cannot be reenabled anymore, and
	 * you had to purchase a new instance of the same product or package. This method will stop all
	 * subsequent renewals, leaving disabled and removing the current active session accounting
	 * purchases.
	 *
	 * @param purchaseId the id of the purchase to be cancelled
	 * @param immediate indicates if the autorenewal cancellation has to be performed immediate or
	 * 					on the next period
	 * @param keepBillings indicates if the autorenewal cancellation has to keep or not the purchase
	 * 					billings and access rights.
	 *
	 * @return the purchases cancelled due the auto-renewal cancellation, these will be only
	 * 		   purchases that are currently active and part of the matching bundle (empty collection if
	 * 		   are not any of these cases)
	 *
	 * @throws InternalErrorException the database call has an issue
	 * @throws InstanceNotFoundException in case the purchase doesn't exists
	 * @throws PurchaseAlreadyCancelledException if the current auto-renewal purchase was already
	 * 		   cancelled
	 */
	public Collection<PurchaseTO> stopAutoRenewalPurchase(Long purchaseId, boolean immediate, boolean keepBillings)
			throws InternalErrorException, InstanceNotFoundException, PurchaseAlreadyCancelledException;


	/**
	 * Deletes a purchase from the history. Note that if the purchase is being used by another
	 * element (for example active subscriptions), it cannot be deleted.
	 * Also, besides deleting the purchase itself it will delete its billings in the service layer.
	 *
	 * @param purchaseId the id of the purchase to be deleted
	 */
	public void deletePurchase(Long purchaseId) throws InternalErrorException, InstanceNotFoundException, CASOperationException;


	/**
	 * Creates a new billing entry for a given purchase and its subscriptions for the period
	 *
	 * @param purchase
	 * @param subscription
	 * @param date
	 * @throws InternalErrorException
	 */
	public void createBilling(PurchaseTO purchase, SubscriptionTO subscription, Calendar date) throws InternalErrorException;


	/**
	 * Creates a new billing entry for a given purchase and its subscriptions for the period
	 *
	 * @param purchase
	 * @param subscription
	 * @param date
	 * @param months the number of months of the purchase
	 * @throws InternalErrorException
	 */
	public void createBilling(PurchaseTO purchase, SubscriptionTO subscription, Calendar date, int months) throws InternalErrorException;


	/**
	 * Gets all the billings not paid yet for the purchases of a session
	 *
	 * @param sessionAccountingId the identifier of the session accounting
	 * @return
	 * @throws InternalErrorException
	 */
	public Collection<BillingTO> findBillingsBySessionAccountingId(String sessionAccountingId) throws InternalErrorException ;


	/**
	 * Gets a number of billings entries per session between two dates
	 *
	 * @param startDate
	 * @param endDate
	 * @param startIndex
	 * @param count number of entries to return
	 * @return
	 * @throws InternalErrorException
	 */
	public ChunkTO<BillingsBySessionTO> findBillingsByDatePerSessionAccounting(Calendar startDate,
		Calendar endDate, int startIndex, int count) throws InternalErrorException ;


	/**
	 * Gets all the billings for a given interval of time
	 *
	 * @param startDate
	 * @param endDate
	 * @return
	 * @throws InternalErrorException
	 */
	Collection<BillingTO> findBillingsBetweenDates(Calendar startDate, Calendar endDate) throws InternalErrorException;


	/**
	 * Retrieves a list of {@link BillingTO} that are contained in the previous billing period.
	 *
	 * @return {@link Collection} or {@link BillingTO} with billings in previous period
	 * @throws InternalErrorException if any problem occurs during DAO
	 */
	Collection<BillingTO> findBillingsForLastBillingPeriod() throws InternalErrorException;


	/**
	 * Deletes all the billings associated to a {@link PurchaseTO}
	 *
	 * @param purchaseId
	 * @throws InternalErrorException
	 */
	public void deleteBillingsByPurchaseId(Long purchaseId) throws InternalErrorException;


	/**
	 * Delete a billing associated to a {@link PurchaseTO}
	 * @param billingId
	 * @throws InternalErrorException
	 */
	void deleteBilling(Long billingId) throws InternalErrorException, InstanceNotFoundException;


	/**
	 * Paid registration fee
	 */
	public void createRegistrationFee(PurchaseTO purchase, Float amount, Long purchaseOrigin)
		throws InternalErrorException;


	/**
	 * Enables the access rights defined in a purchase
	 *
	 * @param purchaseId The {@link PurchaseTO purchase} identifier
	 * @throws InstanceNotFoundException in case the purchase doesn't exist
	 * @throws InternalErrorException in case there was a problem enabling the access rights
	 * associated to the purchase provided (like in the DB layer)
	 */
	public void enableAccessRightByPurchaseId(Long purchaseId) throws InstanceNotFoundException, InternalErrorException;


	/**
	 * Disables the access rights defined in a purchase
	 *
	 * @param purchaseId The {@link PurchaseTO purchase} identifier
	 * @throws InstanceNotFoundException in case the purchase doesn't exist
	 * @throws InternalErrorException in case there was a problem enabling the access rights
	 *  associated to the purchase provided (like in the DB layer)
	 */
	public void disableAccessRightByPurchaseId(Long purchaseId) throws InstanceNotFoundException, InternalErrorException;


	/**
	 * Finds all the access rights of a session accounting
	 *
	 * @param sessionAccountingId identifier of the session accounting which access rights are
	 * being searched
	 *
	 * @return all the access rights which types were found under the searching session account id.
	 * Any access which was found will be returned again with the existing information, including:
	 *
	 * <ul>
	 *   <li> <code>accessRightId</code>
	 *   <li> <code>accessRightTypeId</code>
	 *   <li> <code>accountingSessionId</code>
	 *   <li> <code>deviceTypeId</code>
	 *   <li> <code>deviceId</code>
	 *   <li> <code>userName</code>
	 *   <li> <code>password</code>
	 *   <li> <code>license</code>
	 *   <li> <code>startSubscriptionDate</code>
	 *   <li> <code>endSubscriptionDate</code>
	 *   <li> <code>startAccessDate</code>
	 *   <li> <code>endAccessDate</code>
	 *   <li> <code>enabled</code> indicates if the access is enabled or not
	 * </ul>
	 *
	 * @throws InternalErrorException if any problem occurs during the processing
	 */
	public Collection<AccessRightTO> findAccessRightsBySessionAccountingId(String sessionAccountingId) throws InternalErrorException;


	/**
	 * Finds all the enabled access rights of a session accounting, which are currently available or
	 * which are not yet available. This method includes access rights of both auto-renewal and
	 * standard packages.
	 *
	 * @param sessionAccountingId identifier of the session accounting which access rights are
	 * being searched
	 *
	 * @return all the enabled access rights which types were found under the searching session
	 * accounting id. Any access which was found will be returned again with the existing information,
	 * including:
	 *
	 * <ul>
	 *   <li> <code>accessRightId</code>
	 *   <li> <code>accessRightTypeId</code>
	 *   <li> <code>accountingSessionId</code>
	 *   <li> <code>deviceTypeId</code>
	 *   <li> <code>deviceId</code>
	 *   <li> <code>userName</code>
	 *   <li> <code>password</code>
	 *   <li> <code>license</code>
	 *   <li> <code>startSubscriptionDate</code>
	 *   <li> <code>endSubscriptionDate</code>
	 *   <li> <code>startAccessDate</code>
	 *   <li> <code>endAccessDate</code>
	 *   <li> <code>enabled</code> indicates if the access is enabled or not
	 * </ul>
	 *
	 * @throws InternalErrorException if any problem occurs during the processing
	 */
	public Collection<AccessRightTO> findCurrentEnabledAccessRightsBySessionAccountingId(String sessionAccountingId) throws InternalErrorException;



	/**
	 * Finds all the access rights which are bound to a given purchase
	 *
	 * @param purchaseId identifier of the purchase which access rights are being searched
	 *
	 * @return all the access rights which types were found under the searching purchase
	 * id
	 *
	 * @throws InternalErrorException if any problem occurs during the processing
	 */
	public Collection<AccessRightTO> findAccessRightsByPurchaseId(Long purchaseId) throws InternalErrorException ;



	/**
	 * Creates access rights defined in a currently available purchase
	 *
	 * @param purchase the purchase to create the rights with
	 * @param subscription the current subscription to the product handled by the purchase
	 * @param date the current date to take as reference to fix the periods of the new access rights
	 * @throws InternalErrorException
	 */
	public void createAccessRights(PurchaseTO purchase, SubscriptionTO subscription, Calendar date) throws InternalErrorException;


	/**
	 * Creates access rights defined in a currently available purchase
	 *
	 * @param purchase the purchase to create the rights with
	 * @param subscription the current subscription to the product handled by the purchase
	 * @param date the current date to take as reference to fix the periods of the new access rights
	 * @param months the number of months of the purchase
	 * @throws InternalErrorException
	 */
	public void createAccessRights(PurchaseTO purchase, SubscriptionTO subscription, Calendar date, int months) throws InternalErrorException;


	/**
	 * Deletes all the access rights of a session accounting which are bound to a given purchase
	 *
	 * @param purchaseId the identifier of the purchase which access rights are to be deleted
	 * @throws InternalErrorException
	 * @throws InstanceNotFoundException
	 */
	public void deleteAccessRightsByPurchaseId(Long purchaseId) throws InternalErrorException, CASOperationException, InstanceNotFoundException ;



	/**
	 * Deletes an access right.
	 *
	 * @param accessRightId identifier of the access right to delete
	 * @throws InstanceNotFoundException
	 * @throws InternalErrorException
	 */
	public void deleteAccessRight(Long accessRightId) throws InternalErrorException, CASOperationException, InstanceNotFoundException;



	/**
	 * Updates the details of a given {@link AccessRightTO AccessRight}
	 *
	 * @param accessRight
	 * @throws InstanceNotFoundException
	 * @throws InternalErrorException
	 */
	public void updateAccessRight(AccessRightTO accessRight) throws InstanceNotFoundException, InternalErrorException;


	/**
	 * Updates the access rights of the provided sessions
	 *
	 * @param sessionAccountingIds The list of sessions
	 * @throws InternalErrorException
	 */
	public void updateAccessRightsBySessions(Collection<String> sessionAccountingIds) throws InternalErrorException;


	/**
	 * Updates all the access rights, by setting those which are enabled and running. For those which
	 * are due, it will set the end access date of the right to the current system date, and for
	 * those which are not due, it will set the start access date of the right to the current system
	 * date.
	 *
	 * @throws InternalErrorException
	 * @throws OperationAlreadyRunningException
	 */
	public void updateAllAccessRights() throws InternalErrorException, OperationAlreadyRunningException;



	/**
	 * Gets the maximum number of simultaneous device class sessions allow by the current product
	 * assigned in the session accounting.
	 *
	 * This operation will consider if the product is enabled or not, available or not and running.
	 * The access rights are not taken into account to get the maximum number of devices, and if
	 * there are any package, the product of the package will be the product to take as reference.
	 *
	 * @param sessionAccountingId identifier of the account session
	 * @param deviceType the type of the device
	 *
	 * @return the maximum number of simultaneous device class sessions allow by the product taking
	 * as reference STB or non-STB class, depending on which is the device of the type provided
	 *
	 * @throws InternalErrorException
	 */
	public Map<DeviceClass, Integer> findMaxConcurrentUsers (String sessionAccountingId, DeviceTypeTO deviceType) throws InternalErrorException;



	/**
	 * Retrieves the BSS channels access associated to a session accounting
	 * @param sessionAccountingId
	 * @return {@link BSSChannelAccessTO channel access information}
	 * @throws InternalErrorException
	 */
	public Collection<BSSChannelAccessTO> findBSSChannelAccessBySessionAccountingId (String sessionAccountingId)
	throws InternalErrorException;


	/**
	 * Returns an instance of the {@link PurchaseActivation} that mathes best with the purchase
	 * being used when the provided product is purchased.
	 *
	 * The selection will be performed based on the configuration parameter named
	 * <code>AlreadyPurchasedPackagePurchase</code>, so in the case it doesn't exist, the simplest
	 * possible constructor will be taken for the creation of the purchase.
	 *
	 * @param product the product to be purchased
	 * @return the a created instance of the <code>PurchaseActivation<code>
	 * @throws InternalErrorException if this component is misconfigured, or if any other problem
	 * occurs during the process of getting the instance
	 * @see PurchaseActivation
	 */
	PurchaseActivation findPurchaseActivation(ProductTO product) throws InternalErrorException;


	/**
	 * Returns an instance of the {@link PurchaseActivation} that mathes best with the purchase
	 * being used when the provided basic package is purchased.
	 *
	 * The selection will be performed based on the configuration parameter named
	 * <code>AlreadyPurchasedPackagePurchase</code>, so in the case it doesn't exist, the simplest
	 * possible constructor will be taken for the creation of the purchase.
	 *
	 * @param basicPackage the basic package to be purchased
	 * @return the a created instance of the <code>PurchaseActivation<code>
	 * @throws InternalErrorException if this component is misconfigured, or if any other problem
	 * occurs during the process of getting the instance
	 * @see PurchaseActivation
	 */
	PurchaseActivation findPurchaseActivation(BasicPackageTO basicPackage) throws InternalErrorException;


	/**
	 * 
	 * Creates refund of a billing for the correspondent purchase
	 * 
	 * @param	billingId
	 * @throws 	InstanceNotFoundException in case billing doesn't exist.
	 * @throws	InternalErrorException is case of any DB problem.
	 * 
	 */
	public void refundBilling(Long billingId) throws InternalErrorException, InstanceNotFoundException;
	
	
	/**
	 * Retrieves the Billings stored in the service provider regarding the specified 
	 * filters
	 *
	 * @param startIndex it allow to set the position from which the result will be returned. In
     *        case of the <code>startIndex</code> is set to <code>0</code>, it will return the
     *        first N billings (where N is the <code>count</code> parameter).
     *
     *        For example: having <code>startIndex = 5</code> and <code>count = 10</code> as
     *        parameters, it will return a Chunk containing all the billings that can be retrieved
     *        from the positions 5 to 14, so that offset will be named as <code>startIndex</code>
     *        member variable of this object.
     *
     *        This parameter can be used in either Filtered or non-filtered method calls. When this
     *        call is filtered will be applied AFTER of the <code>filterClause</code> clause.

     * @param count Identifies the maximum number of billings to retrieve
     * @param searchOptions The criteria that will filter which billings will be retrieved
     * @param orderOptions The order parameters
     *
     * @return a {@linkplain ChunkTO chunk} object containing all the billings that are stored
     *         in the service provider.
	 * @throws InternalErrorException if any errors are thrown from the server or it cannot handle
	 * the request
	 */
	public ChunkTO<BillingServiceTO> findBillingServiceHistory(int startIndex, int count,
    	SearchOptions searchOptions, OrderOptions orderOptions) throws InternalErrorException ;

}
