/*
 * Declares the operations for storing, reading and invalidating memcached entries. Keys are
 * described by MemcachedKeyTO and are removed in groups by CacheType, account, session accounting
 * id or device id.
 */
package com.cynoro.tahiti.model.cache.memcachedfacade.delegate;

import com.cynoro.tahiti.model.cache.cachetype.CacheType;
import com.cynoro.tahiti.model.cache.memcachedkey.to.MemcachedKeyTO;
import com.cynoro.util.exceptions.InternalErrorException;

public interface MemcachedFacadeDelegate {

	public void init() throws InternalErrorException ;

	/**
	 * The changes listener checks this before deleting keys and skips the work when it returns
	 * false.
	 */
	public boolean isConfigured() throws InternalErrorException ;

	public void createKey(
			MemcachedKeyTO memcachedKeyTO, Object value)
			throws InternalErrorException;

	public Object getValue(String key, CacheType cacheType)
			throws InternalErrorException;

	public void deleteKeysByAccountId(Long accountId)
			throws InternalErrorException;

	public void deleteKeysBySessionAccountingId(String sessionAccountingId)
			throws InternalErrorException;
	
	/**
	 * Narrower than the session-only delete, because it limits removal to one CacheType for that
	 * session.
	 */
	public void deleteKeysBySessionAccountingIdAndType(String sessionAccountingId, CacheType cacheType)
			throws InternalErrorException;
	
	public void deleteKeysByDeviceId(Long deviceId)
			throws InternalErrorException;
	
	public void deleteKeysByDeviceIdAndType(Long deviceId, CacheType cacheType)
			throws InternalErrorException;

	public void deleteKeysByType(CacheType cacheType)
			throws InternalErrorException;

	public void deleteAllKeys() throws InternalErrorException;

	public void deleteExpiredKeys() throws InternalErrorException;

}
