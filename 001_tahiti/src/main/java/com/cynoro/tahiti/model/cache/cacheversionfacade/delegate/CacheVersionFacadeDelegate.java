/*
 * Facade operations for cache versions, addressed by a cache type name given as a String. The
 * refresh method accepts several names at once.
 */
package com.cynoro.tahiti.model.cache.cacheversionfacade.delegate;

import com.cynoro.tahiti.model.cache.cacheversion.to.CacheVersionTO;
import com.cynoro.util.exceptions.InternalErrorException;

public interface CacheVersionFacadeDelegate {

	public CacheVersionTO findCacheVersionByType(String cacheType) throws InternalErrorException;
	
	public void incrementCacheVersion(String cacheType) throws InternalErrorException;
	
	public void refreshCaches(String[] cacheTypes) throws InternalErrorException;
	
}
