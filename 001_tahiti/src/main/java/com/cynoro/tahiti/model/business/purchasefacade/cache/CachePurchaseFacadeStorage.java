/*
 * Single shared object that clears memcached entries by cache type: purchases, billings and access
 * rights. Each can be cleared for everyone or for one session accounting id. Its constructor
 * registers it with ChangesNotifier, so channel, device, content category and application events
 * reach the overridden listener hooks. Those hooks clear the cache types an event can affect.
 * CacheClientPurchaseFacadeDelegate calls the per-session purchase refresh directly after
 * purchases change.
 */
package com.cynoro.tahiti.model.business.purchasefacade.cache;

import com.cynoro.tahiti.model.cache.cachetype.CacheType;
import com.cynoro.tahiti.model.cache.memcachedfacade.delegate.MemcachedFacadeDelegate;
import com.cynoro.tahiti.model.cache.memcachedfacade.delegate.MemcachedFacadeDelegateFactory;
import com.cynoro.tahiti.model.configuration.channeldata.to.ChannelDataTO;
import com.cynoro.tahiti.model.provisioning.device.to.DeviceTO;
import com.cynoro.tahiti.model.util.notifier.ChangesNotifier;
import com.cynoro.tahiti.model.util.notifier.DefaultChangesListener;
import com.cynoro.util.exceptions.InternalErrorException;

public class CachePurchaseFacadeStorage extends DefaultChangesListener {

	/**
	 * Holder for the single instance; its own initializer sets INSTANCE to null, and the outer
	 * class's static block then assigns the real object.
	 */
	private static class CachePurchaseFacadeStorageHolder {
		private static CachePurchaseFacadeStorage INSTANCE = null;
	}

	/**
	* Thread safe & Singleton
	*/
	static {
		// Runs once when the class loads, so the instance exists, and is already registered as a
		// change listener, before getInstance can be called.
		CachePurchaseFacadeStorageHolder.INSTANCE = new CachePurchaseFacadeStorage();
	}

	/**
	 * Private so that only the static block creates an instance; a second instance would register
	 * a second listener.
	 */
	private CachePurchaseFacadeStorage() {
		ChangesNotifier.getInstance().registerListener(this);
	}

	/**
	 * Returns the object built at class load; it is the same object on every call.
	 */
	public static CachePurchaseFacadeStorage getInstance () {
		return CachePurchaseFacadeStorageHolder.INSTANCE;
	}

	/**
	 * Deletes every PURCHASES key regardless of session. The memcached delegate is taken from the
	 * factory on each call, not held in a field, here and in the other refresh methods.
	 */
	public void refreshPurchases() throws InternalErrorException {

		MemcachedFacadeDelegate memcachedFacadeDelegate = MemcachedFacadeDelegateFactory.getDelegate();
		memcachedFacadeDelegate.deleteKeysByType(CacheType.PURCHASES);
	}

	/**
	 * Narrower than refreshPurchases: only PURCHASES keys stored under this session accounting id
	 * are deleted.
	 */
	public void refreshPurchasesBySessionAccountingId(String sessionAccountingId) throws InternalErrorException {

		MemcachedFacadeDelegate memcachedFacadeDelegate = MemcachedFacadeDelegateFactory.getDelegate();
		memcachedFacadeDelegate.deleteKeysBySessionAccountingIdAndType(sessionAccountingId, CacheType.PURCHASES);
	}

	public void refreshBillings() throws InternalErrorException {

		MemcachedFacadeDelegate memcachedFacadeDelegate = MemcachedFacadeDelegateFactory.getDelegate();
		memcachedFacadeDelegate.deleteKeysByType(CacheType.BILLINGS);
	}

	public void refreshBillingsBySessionAccountingId(String sessionAccountingId) throws InternalErrorException {

		MemcachedFacadeDelegate memcachedFacadeDelegate = MemcachedFacadeDelegateFactory.getDelegate();
		memcachedFacadeDelegate.deleteKeysBySessionAccountingIdAndType(sessionAccountingId, CacheType.BILLINGS);
	}

	public void refreshAccessRights() throws InternalErrorException {

		MemcachedFacadeDelegate memcachedFacadeDelegate = MemcachedFacadeDelegateFactory.getDelegate();
		memcachedFacadeDelegate.deleteKeysByType(CacheType.ACCESSRIGHTS);
	}

	public void refreshAccessRightsBySessionAccountingId(String sessionAccountingId) throws InternalErrorException {

		MemcachedFacadeDelegate memcachedFacadeDelegate = MemcachedFacadeDelegateFactory.getDelegate();
		memcachedFacadeDelegate.deleteKeysBySessionAccountingIdAndType(sessionAccountingId, CacheType.ACCESSRIGHTS);
	}

	/**
	 * A new channel clears only the purchase entries, leaving billings and access rights cached.
	 */
	@Override
	public void onCreateChannel(ChannelDataTO channelDataTO)
	                throws InternalErrorException {
		refreshPurchases();
	}

	/**
	 * Intentionally empty body: channel updates leave all three cache types as they are.
	 */
	@Override
	public void onUpdateChannel(ChannelDataTO channelDataTO)
	                throws InternalErrorException {

	}

	/**
	 * This and each of the remaining hooks clear purchases, billings and access rights for all
	 * sessions, in that order. An exception from an earlier delete stops the later ones.
	 */
	@Override
	public void onDeleteChannel(String vodkatvChannelId)
	                throws InternalErrorException {
		refreshPurchases();
		refreshBillings();
		refreshAccessRights();
	}

	@Override
	public void onCreateDevice(DeviceTO deviceTO) throws InternalErrorException {
		refreshPurchases();
		refreshBillings();
		refreshAccessRights();
	}

	@Override
	public void onDeleteDevice(Long deviceId) throws InternalErrorException {
		refreshPurchases();
		refreshBillings();
		refreshAccessRights();
	}

	@Override
	public void onDeleteContentCategory(Long categoryId)
	                throws InternalErrorException {
		refreshPurchases();
		refreshBillings();
		refreshAccessRights();
	}

	@Override
	public void onUpdateApplicationsOrder() throws InternalErrorException {
		refreshPurchases();
		refreshBillings();
		refreshAccessRights();
	}

	@Override
	public void onDeleteApplication(String appId) throws InternalErrorException {
		refreshPurchases();
		refreshBillings();
		refreshAccessRights();
	}

}
