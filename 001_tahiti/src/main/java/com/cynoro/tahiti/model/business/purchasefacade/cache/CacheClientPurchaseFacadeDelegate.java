/*
 * Wraps another client purchase delegate and keeps the memcached purchase entries in step with it.
 * Calls that create or change purchases go to the wrapped delegate first. Once that returns
 * normally, they delete the PURCHASES cache keys for each session accounting id the call touched,
 * through the shared CachePurchaseFacadeStorage singleton. Lookups and permission checks pass
 * straight through and touch no cache state. If the wrapped call throws, the invalidation step is
 * never reached.
 */
package com.cynoro.tahiti.model.business.purchasefacade.cache;

import com.cynoro.tahiti.http.controller.session.AccountDeviceTO;
import com.cynoro.tahiti.model.accounting.accountpinfacade.exceptions.AccountPurchasePINLockedException;
import com.cynoro.tahiti.model.accounting.accountpinfacade.exceptions.IncorrectPurchasePINException;
import com.cynoro.tahiti.model.business.accessright.to.AccessRightTO;
import com.cynoro.tahiti.model.business.purchase.to.PurchaseTO;
import com.cynoro.tahiti.model.business.purchasefacade.delegate.ClientPurchaseFacadeDelegate;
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

public class CacheClientPurchaseFacadeDelegate implements ClientPurchaseFacadeDelegate {

	/**
	 * Wrapped delegate that does the real work; every method forwards to it.
	 */
	private final ClientPurchaseFacadeDelegate delegate;

	/**
	 * Process-wide storage singleton, taken once at construction; every instance of this class
	 * shares it.
	 */
	private final CachePurchaseFacadeStorage storage;

	public CacheClientPurchaseFacadeDelegate(ClientPurchaseFacadeDelegate delegate) {
		this.delegate = delegate;
		this.storage = CachePurchaseFacadeStorage.getInstance();
	}

	@Override
	public PurchaseProductResultTO purchaseProduct(PurchaseProductParamsTO paramsTO, AccountDeviceTO accountDeviceTO, String purchasePIN)
	                throws InternalErrorException, IncorrectPurchasePINException,
	                AccountPurchasePINLockedException, InsufficientCreditException,
	                PurchaseDeniedException,
	                InstanceNotFoundException, IncompatibleProductPurchaseException {

		// The purchase runs before invalidation, so a failed purchase leaves the cache untouched.
		PurchaseProductResultTO result = delegate.purchaseProduct(paramsTO, accountDeviceTO, purchasePIN);

		// One purchase can span several sessions, so each listed session id has its own purchase
		// keys cleared. If the list has three ids, three delete calls follow; an empty list clears
		// nothing.
		for(String sessionAccountingId : paramsTO.getSessionAccountingIds()) {
			storage.refreshPurchasesBySessionAccountingId(sessionAccountingId);
		}

		return result;
	}

	@Override
	public Collection<PurchaseTO> purchaseSubscriptions(Collection<PurchaseSubscriptionTO> purchaseSubscriptions, AccountDeviceTO accountDeviceTO,
	                String purchasePIN) throws InternalErrorException,
	                IncorrectPurchasePINException, AccountPurchasePINLockedException,
	                InsufficientCreditException, InstanceNotFoundException,
	                PurchaseDeniedException, IncompatibleProductPurchaseException {

		// Only the session on the calling device is invalidated afterwards, because the
		// subscriptions are bought for that device's session.
		Collection<PurchaseTO> result = delegate.purchaseSubscriptions(purchaseSubscriptions, accountDeviceTO, purchasePIN);

		// An InternalErrorException from the cache delete reaches the caller even though the
		// subscriptions were already bought.
		storage.refreshPurchasesBySessionAccountingId(accountDeviceTO.getSessionAccountingId());

		return result;
	}

	@Override
	public PurchaseTO purchasePackage(Long packageId, String voucher,
	                AccountDeviceTO accountDeviceTO, String purchasePIN, int months)
	                throws InternalErrorException, IncorrectPurchasePINException,
	                AccountPurchasePINLockedException, InsufficientCreditException,
	                InstanceNotFoundException,
	                PurchaseDeniedException {

		// Passed through with no cache step.
		return delegate.purchasePackage(packageId, voucher, accountDeviceTO, purchasePIN, months);
	}

	@Override
	public void activateSTBDevicePurchase(Long deviceId, String sessionAccountingId) throws InternalErrorException {


		delegate.activateSTBDevicePurchase(deviceId, sessionAccountingId);

		// Runs after activation, so the next purchase lookup for this session is read again rather
		// than served from the cache.
		storage.refreshPurchasesBySessionAccountingId(sessionAccountingId);

	}

	@Override
	public boolean isDeviceAllowed(String sessionAccountingId, String userAgent,
	                Long deviceId) throws InternalErrorException {


		// Read-only checks and finds below are forwarded as they are.
		return delegate.isDeviceAllowed(sessionAccountingId, userAgent, deviceId);

	}

	@Override
	public boolean isPlugInAllowed(String sessionAccountingId,
	                String plugInConfigurationId) throws InternalErrorException {

		return delegate.isPlugInAllowed(sessionAccountingId, plugInConfigurationId);

	}

	@Override
	public Collection<AccessRightTO> findCurrentEnabledAccessRightsBySessionAccountingId(String sessionAccountingId) throws InternalErrorException {

		return delegate.findCurrentEnabledAccessRightsBySessionAccountingId(sessionAccountingId);
	}

	@Override
	public Collection<PurchaseTO> findCurrentEnabledPurchasesBySessionAccountingId(String sessionAccountingId) throws InternalErrorException {

		return delegate.findCurrentEnabledPurchasesBySessionAccountingId(sessionAccountingId);
	}

	@Override
	public Collection<PurchaseTO> findPurchasesBySessionAccountingId(String sessionAccountingId) throws InternalErrorException {

		return delegate.findPurchasesBySessionAccountingId(sessionAccountingId);
	}

	@Override
	public Collection<PurchaseTO> stopAutoRenewalPurchase(Long purchaseId)
	                throws InternalErrorException, InstanceNotFoundException,
	                PurchaseAlreadyCancelledException {

		// The result's first entry supplies the session whose purchase keys are cleared. Only that
		// one session is refreshed, whatever the other entries hold.
		Collection<PurchaseTO> result = delegate.stopAutoRenewalPurchase(purchaseId);

		// An empty result has no element to read a session id from, so invalidation is skipped.
		if(!result.isEmpty()) {
			storage.refreshPurchasesBySessionAccountingId(result.iterator().next().getSessionAccountingId());
		}

		return result;

	}



}
