package com.cynoro.tahiti.model.configuration.categoryconfigfacade.delegate;

import com.cynoro.tahiti.model.configuration.categoryconfigfacade.cache.CacheCategoryConfigFacadeDelegate;
import com.cynoro.tahiti.model.configuration.categoryconfigfacade.plain.PlainCategoryConfigFacadeDelegate;
import com.cynoro.tahiti.model.util.facade.FacadeDataSource;
import com.cynoro.util.configuration.ConfigurationParametersManager;
import com.cynoro.util.configuration.MissingConfigurationParameterException;
import com.cynoro.util.exceptions.InternalErrorException;

/**
 * This class implements the category configuration facade delegate factory.
 */
public final class CategoryConfigFacadeDelegateFactory {
	
	/**
	 * Whether the created delegates are wrapped in a cache delegate.
	 */
	private static boolean useCache;
	
	
	static {
		try {
			// new Boolean(String) is true only for "true" in any letter case. Any other present
			// value turns caching off.
			useCache = 
				new Boolean(ConfigurationParametersManager.getParameter("FacadeDelete/caches"));
		} catch (MissingConfigurationParameterException e) {
			// Caching is on when the parameter is missing.
			useCache = true;
		}
	}
	
	
	/**
	 * The category configuration facade delegate.
	 */
	private static CategoryConfigFacadeDelegate categoryConfigFacadeDelegate;
	
	
	
	/**
	 * The class constructor.
	 */
	private CategoryConfigFacadeDelegateFactory() {
	}
	
	
	/**
	 * This method returns the category configuration facade delegate.
	 * 
	 * @return the category configuration delegate.
	 * @throws InternalErrorException
	 */
	public static CategoryConfigFacadeDelegate getDelegate() throws InternalErrorException {
		// A null facade data source is handed on to the plain delegate unchanged.
		return getDelegate(null);
	}
	
	/**
	 * This method returns the category configuration delegate from a facade datasource.
	 * 
	 * @param facadeDataSource The facade datasource.
	 * @return the category configuration delegate.
	 * @throws InternalErrorException
	 */
	public static CategoryConfigFacadeDelegate getDelegate(FacadeDataSource facadeDataSource) 
		throws InternalErrorException {
		
		// While no delegate has been set, a new instance is built on every call. Nothing is stored
		// in the static field.
		if (categoryConfigFacadeDelegate == null) {
			// useCache is read once, when the class loads. Changing the parameter afterwards has
			// no effect.
			if (useCache) {
				return new CacheCategoryConfigFacadeDelegate(
							new PlainCategoryConfigFacadeDelegate(facadeDataSource));
			}
			
			return new PlainCategoryConfigFacadeDelegate(facadeDataSource);
		} else {
			// A delegate installed through setDelegate is returned on every call, and the
			// facadeDataSource argument is then ignored.
			return categoryConfigFacadeDelegate;
		}
	}
	
	/**
	 * This method sets the category configuration facade delegate.
	 * 
	 * @param categoryConfigFacadeDelegate The category configuration facade delegate.
	 */
	public static void setDelegate(CategoryConfigFacadeDelegate categoryConfigFacadeDelegate) {
		// Passing null restores the default construction in getDelegate.
		CategoryConfigFacadeDelegateFactory.categoryConfigFacadeDelegate = categoryConfigFacadeDelegate;
	}
}
