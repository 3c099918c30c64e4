/*
 * Hands out cache-version facade delegates. Unlike the DAO factories, it never stores the default
 * plain delegate, so a new one is built per call unless an override was set.
 */
package com.cynoro.tahiti.model.cache.cacheversionfacade.delegate;

import com.cynoro.tahiti.model.cache.cacheversionfacade.plain.PlainCacheVersionFacadeDelegate;
import com.cynoro.tahiti.model.util.facade.FacadeDataSource;
import com.cynoro.util.exceptions.InternalErrorException;

public final class CacheVersionFacadeDelegateFactory {

	private static CacheVersionFacadeDelegate cacheVersionFacadeDelegate;
	
	private CacheVersionFacadeDelegateFactory() {}
	
	/**
	 * The delegate is built with a null data source.
	 */
	public static CacheVersionFacadeDelegate getDelegate() throws InternalErrorException {
		return getDelegate(null);
	}
	
	/**
	 * If an override is set, the data source argument is ignored.
	 */
	public static CacheVersionFacadeDelegate getDelegate(FacadeDataSource facadeDataSource) throws InternalErrorException {
		if (cacheVersionFacadeDelegate == null) {
			return new PlainCacheVersionFacadeDelegate(facadeDataSource);
		}
		return cacheVersionFacadeDelegate;
	}
	
	/**
	 * Passing null restores the default of creating a plain delegate on each call.
	 */
	public static void setDelegate(CacheVersionFacadeDelegate cacheVersionFacadeDelegate) {
		CacheVersionFacadeDelegateFactory.cacheVersionFacadeDelegate = cacheVersionFacadeDelegate;
	}
	
}
