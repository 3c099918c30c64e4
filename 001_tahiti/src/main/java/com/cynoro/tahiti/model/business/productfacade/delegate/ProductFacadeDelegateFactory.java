/*
 * Chooses which ProductFacadeDelegate implementation callers receive. A static initializer reads a
 * configuration flag once, and getDelegate either returns an instance installed through
 * setDelegate or builds a new plain delegate over the given data source, wrapped in the caching
 * delegate when the flag is on.
 */
package com.cynoro.tahiti.model.business.productfacade.delegate;

import com.cynoro.tahiti.model.business.productfacade.cache.CacheProductFacadeDelegate;
import com.cynoro.tahiti.model.business.productfacade.plain.PlainProductFacadeDelegate;
import com.cynoro.tahiti.model.util.facade.FacadeDataSource;
import com.cynoro.util.configuration.ConfigurationParametersManager;
import com.cynoro.util.configuration.MissingConfigurationParameterException;
import com.cynoro.util.exceptions.InternalErrorException;

public final class ProductFacadeDelegateFactory {
	
	private static boolean useCache;
	
	static {
		try {
			// Boolean parsing yields true only for the text "true" in any letter case, so any
			// other value turns caching off.
			useCache = (new Boolean(ConfigurationParametersManager.getParameter("FacadeDelete/caches"))).booleanValue();
		} catch (MissingConfigurationParameterException e) {
			// A missing parameter leaves caching on.
			useCache = true;
		}
	}
	
	private ProductFacadeDelegateFactory () {}
	
	private static ProductFacadeDelegate productFacadeDelegate;
	
	public static ProductFacadeDelegate getDelegate() 
			throws InternalErrorException {
		return getDelegate (null);
	}
	
	public static ProductFacadeDelegate getDelegate (
				FacadeDataSource facadeDataSource) 
			throws InternalErrorException {
		// When nothing has been set, each call builds a new delegate and does not store it, so two
		// calls return different objects; setDelegate(null) brings this behaviour back.
		if (null == productFacadeDelegate) {
			if (useCache) {
				return new CacheProductFacadeDelegate (new PlainProductFacadeDelegate (facadeDataSource));
			} else {
				return new PlainProductFacadeDelegate (facadeDataSource);
			}
		}
		return productFacadeDelegate;
	}
	
	/**
	 * Installs a delegate that every later getDelegate call returns, whatever data source it is
	 * passed.
	 */
	public static void setDelegate(ProductFacadeDelegate productFacadeDelegate) {
		ProductFacadeDelegateFactory.productFacadeDelegate = productFacadeDelegate;
	}
}
