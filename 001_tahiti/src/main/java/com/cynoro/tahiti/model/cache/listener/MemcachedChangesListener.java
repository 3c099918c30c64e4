/*
 * Invalidates memcached entries when account, session or device data changes, by overriding
 * notifier callbacks from DefaultChangesListener. Each handler fetches a delegate from
 * MemcachedFacadeDelegateFactory on every call and does nothing unless that delegate reports it is
 * configured. Purchases clear keys by session accounting id, lineup, favorites and rental changes
 * clear them by account id, and device lineup changes clear them by device id.
 */
package com.cynoro.tahiti.model.cache.listener;

import com.cynoro.tahiti.model.cache.memcachedfacade.delegate.MemcachedFacadeDelegate;
import com.cynoro.tahiti.model.cache.memcachedfacade.delegate.MemcachedFacadeDelegateFactory;
import com.cynoro.tahiti.model.util.notifier.DefaultChangesListener;
import com.cynoro.util.exceptions.InternalErrorException;

public class MemcachedChangesListener extends DefaultChangesListener {

	// Public methods ----------------------------------------------

	@Override
	public void onPurchasePackage(String sessionAccountingId, Long packageId)
			throws InternalErrorException {

		MemcachedFacadeDelegate memcachedFacadeDelegate = MemcachedFacadeDelegateFactory
				.getDelegate();

		// When the delegate is not configured the event is ignored and never reaches the delete
		// call.
		if (memcachedFacadeDelegate.isConfigured()) {
			// Only the session accounting id is used, so every key for that session is dropped
			// whichever package was bought.
			memcachedFacadeDelegate
					.deleteKeysBySessionAccountingId(sessionAccountingId);
		}
	}

	@Override
	public void onPurchaseProduct(String sessionAccountingId, Long productId)
			throws InternalErrorException {

		MemcachedFacadeDelegate memcachedFacadeDelegate = MemcachedFacadeDelegateFactory
				.getDelegate();

		if (memcachedFacadeDelegate.isConfigured()) {
			memcachedFacadeDelegate
					.deleteKeysBySessionAccountingId(sessionAccountingId);
		}
	}

	@Override
	public void onUpdateLineup(Long accountId) throws InternalErrorException {

		MemcachedFacadeDelegate memcachedFacadeDelegate = MemcachedFacadeDelegateFactory
				.getDelegate();

		if (memcachedFacadeDelegate.isConfigured()) {
			memcachedFacadeDelegate.deleteKeysByAccountId(accountId);
		}
	}
	
	@Override
	public void onUpdateDeviceLineup(Long deviceId) throws InternalErrorException {

		MemcachedFacadeDelegate memcachedFacadeDelegate = MemcachedFacadeDelegateFactory
				.getDelegate();

		if (memcachedFacadeDelegate.isConfigured()) {
			// Device-scoped changes clear only the keys tied to that device, not the keys of the
			// owning account.
			memcachedFacadeDelegate.deleteKeysByDeviceId(deviceId);
		}
	}
	
	@Override
	public void onUpdateFavorites(Long accountId) throws InternalErrorException {

		MemcachedFacadeDelegate memcachedFacadeDelegate = MemcachedFacadeDelegateFactory
				.getDelegate();

		if (memcachedFacadeDelegate.isConfigured()) {
			memcachedFacadeDelegate.deleteKeysByAccountId(accountId);
		}
	}

	@Override
	public void onRentAsset(Long accountId, String assetId)
			throws InternalErrorException {

		MemcachedFacadeDelegate memcachedFacadeDelegate = MemcachedFacadeDelegateFactory
				.getDelegate();

		if (memcachedFacadeDelegate.isConfigured()) {
			// The asset id plays no part, so a rental clears every key of the account.
			memcachedFacadeDelegate.deleteKeysByAccountId(accountId);
		}
	}

}
