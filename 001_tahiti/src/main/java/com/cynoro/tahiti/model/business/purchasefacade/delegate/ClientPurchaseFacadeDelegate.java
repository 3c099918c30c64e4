package com.cynoro.tahiti.model.business.purchasefacade.delegate;

import com.cynoro.tahiti.http.controller.session.AccountDeviceTO;
import com.cynoro.tahiti.model.accounting.accountpinfacade.exceptions.AccountPurchasePINLockedException;
import com.cynoro.tahiti.model.accounting.accountpinfacade.exceptions.IncorrectPurchasePINException;
import com.cynoro.tahiti.model.business.accessright.to.AccessRightTO;
import com.cynoro.tahiti.model.business.purchase.to.PurchaseTO;
import com.cynoro.tahiti.model.business.purchasefacade.exceptions.IncompatibleProductPurchaseException;
import com.cynoro.tahiti.model.business.purchasefacade.exceptions.PurchaseAlreadyCancelledException;
import com.cynoro.tahiti.model.business.purchasefacade.to.PurchaseProductParamsTO;
import com.cynoro.tahiti.model.business.purchasefacade.to.PurchaseProductResultTO;
import com.cynoro.tahiti.model.business.purchasefacade.to.PurchaseSubscriptionTO;
import com.cynoro.tahiti.model.util.exceptions.InsufficientCreditException;
import com.cynoro.tahiti.model.util.exceptions.PurchaseDeniedException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Collection;

/**
 * Client purchase facade to perform the client operations of the purchases. Client operations
 * have restrictions of authentication and increased logging, security...
 */
public interface ClientPurchaseFacadeDelegate {


	/**
	 * Purchases a single product
	 *
	 * @param purchasePackageParams the purchase combination parameters
	 * @param accountDeviceTO the account device information
	 * @param purchasePIN the pin used to purchase the product/package
	 *
	 * @return the purchase information
	 *
	 * @throws InternalErrorException in case of any technical or configuration problem
	 * @throws IncorrectPurchasePINException in case the pin does not match with the one on the
	 * 			account
	 * @throws AccountPurchasePINLockedException in case the client is trying too many times to
	 * 			perform a purchase
	 * @throws InsufficientCreditException in case the session has not enough credit to purchase
	 * 			the product/package
	 * @throws InstanceNotFoundException in case the purchase doesn't exist
	 * @throws PurchaseDeniedException in case the purchase is denied
	 * @throws IncompatibleProductPurchaseException in case the product is incompatible
	 * 			with owned product/package
	 */
	public PurchaseProductResultTO purchaseProduct(PurchaseProductParamsTO purchasePackageParams,
		AccountDeviceTO accountDeviceTO, String purchasePIN)
		throws InternalErrorException, IncorrectPurchasePINException,
		AccountPurchasePINLockedException, InsufficientCreditException,
		PurchaseDeniedException, InstanceNotFoundException, IncompatibleProductPurchaseException;


	/**
	 * Purchases a list of subscriptions. Each entry on the list will simbolize a subscription of a
	 * term.
	 *
	 * @param params parameters of the list of the subscriptions
	 * @param accountDeviceTO the account device information
	 * @param purchasePIN the pin used to purchase the product/package
	 *
	 * @return the purchase information of the generated subscription
	 *
	 * @throws InternalErrorException in case of any technical or configuration problem
	 * @throws IncorrectPurchasePINException in case the pin does not match with the one on the
	 * 			account
	 * @throws AccountPurchasePINLockedException in case the client is trying too many times to
	 * 			perform a purchase
	 * @throws InsufficientCreditException in case the session has not enough credit to purchase
	 * 			the product/package
	 * @throws InstanceNotFoundException in case the purchase doesn't exist
	 * @throws PurchaseDeniedException in case the purchase is denied
	 * @throws IncompatibleProductPurchaseException in case the product is incompatible
	 * 			with owned product/package
	 */
	public Collection<PurchaseTO> purchaseSubscriptions(Collection<PurchaseSubscriptionTO> params,
		AccountDeviceTO accountDeviceTO, String purchasePIN)
		throws InternalErrorException, IncorrectPurchasePINException,
		AccountPurchasePINLockedException, InsufficientCreditException,
		InstanceNotFoundException, PurchaseDeniedException, IncompatibleProductPurchaseException;


	/**
	 * Purchases a new package, and activates it immediately. This is to be done by a client, so
	 * check are made in case the client has enough credit to do it, and the PIN also has to match
	 * with the one in the database for the session
	 *
	 * @param packageId the id of the package to purchase
	 * @param sessionId the id of the session that is purchasing the package
	 * @param accountDeviceTO the account device information
	 * @param purchasePIN The purchase pin of the client to check his identity
	 * @param amount the paid amount
	 * @return the purchase package
	 * @throws InternalErrorException in case of any technical or configuration problem
	 * @throws IncorrectPurchasePINException in case the pin does not match with the one on the
	 * 			account
	 * @throws AccountPurchasePINLockedException in case the client is trying too many times to
	 * 			perform a purchase
	 * @throws InsufficientCreditException in case the session has not enough credit to purchase
	 * 			the product/package
	 * @throws InstanceNotFoundException in case any of the specified instance doesn't exist
	 * @throws PurchaseDeniedException in case the purchase is denied
	 */
	public PurchaseTO purchasePackage(Long packageId, String sessionId,
		AccountDeviceTO accountDeviceTO, String purchasePIN, int amount)
		throws InternalErrorException, IncorrectPurchasePINException,
		AccountPurchasePINLockedException, InsufficientCreditException,
		InstanceNotFoundException, PurchaseDeniedException;


	/**
	 * Activates a STB purchase after validating correctness of the event
	 *
	 * @param purchaseId the purchase identifier
	 * @param requestorDeviceId the identifier of the requestor STB device
	 * @throws InternalErrorException in case of any technical or configuration problem
	 */
	public void activateSTBDevicePurchase(Long purchaseId, String requestorDeviceId) throws InternalErrorException ;


	/**
	 * Checks with an external entity if a given package is allowed to be purchased by a given
	 * session
	 *
	 * @param sessionAccountingId the id of the account session
	 * @param packageId the id of the package to be bought
	 * @return <code>true</code> if the purchase is allowed
	 * @throws InternalErrorException
	 */
	public boolean isPlugInAllowed(String sessionAccountingId, String packageId)
			throws InternalErrorException;


	/**
	 * Checks with an external entity if a given device is allowed to be attached to an account
	 * session
	 *
	 * @param sessionAccountingId the id of the account session
	 * @param deviceId the id of the real device 
	 * @param deviceTypeId the id of the deviceType
	 * @return <code>true</code> if the device is allowed
	 * @throws InternalErrorException
	 */
	boolean isDeviceAllowed(String sessionAccountingId, String deviceId, Long deviceTypeId)
		throws InternalErrorException;


	/**
	 * Try to stop the auto-renewal packages
	 *
	 * @param purchaseId the id of the auto-renewal purchase to cancel its auto-renewal
	 * @return the disabled purchases of the bundle
	 * @throws InternalErrorException
	 * @throws InstanceNotFoundException in case the purchase is not found
	 * @throws PurchaseAlreadyCancelledException in case the purchase is already disabled
	 */
	public Collection<PurchaseTO> stopAutoRenewalPurchase(Long purchaseId)
			throws InternalErrorException, InstanceNotFoundException, PurchaseAlreadyCancelledException;


	/**
	 * Finds all the enabled access rights of a session accounting, which are currently available or
	 * which are not yet available. This method includes access rights of both auto-renewal and
	 * standard packages, and can the results can be viewed without authentication because the
	 * access rights only detail technical information (channels, apps...).
	 *
	 * @param sessionAccountingId identifier of the session accounting which access rights are
	 * being searched
	 *
	 * @return all the enabled access rights which types were found under the searching session
	 * accounting id. Any access which was found will be returned again with the existing information,
	 * except the corresponding to the information parameters:
	 *
	 * <ul>
	 *   <li> <code>license</code>
	 *   <li> <code>password</code>
	 * </ul>
	 *
	 * @throws InternalErrorException if any problem occurs during the processing
	 */
	public Collection<AccessRightTO> findCurrentEnabledAccessRightsBySessionAccountingId(String sessionAccountingId)
			throws InternalErrorException;


	/**
	 * Get all the current enabled purchases
	 *
	 * @param sessionAccountingId
	 * @return All the current enabled purchases
	 * @throws InternalErrorException
	 */
	public Collection<PurchaseTO> findCurrentEnabledPurchasesBySessionAccountingId(String sessionAccountingId)
			throws InternalErrorException;


	/**
	 * Gets all the purchases of an account session
	 * @param sessionAccountingId the sesison account id
	 * @return a collection of purchases
	 * @throws InternalErrorException
	 */
	public Collection<PurchaseTO> findPurchasesBySessionAccountingId(String sessionAccountingId) throws InternalErrorException;

}
