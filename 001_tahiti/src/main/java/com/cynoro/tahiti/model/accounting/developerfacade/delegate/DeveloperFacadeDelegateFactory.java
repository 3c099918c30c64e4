package com.cynoro.tahiti.model.accounting.developerfacade.delegate;

import com.cynoro.tahiti.model.accounting.developerfacade.cache.CacheDeveloperFacadeDelegate;
import com.cynoro.tahiti.model.accounting.developerfacade.plain.PlainDeveloperFacadeDelegate;
import com.cynoro.tahiti.model.util.facade.FacadeDataSource;
import com.cynoro.util.exceptions.InternalErrorException;

public final class DeveloperFacadeDelegateFactory {

	/**
	 * When this is not null, every getDelegate call returns it instead of building a new delegate.
	 */
	private static DeveloperFacadeDelegate developerFacadeDelegate = null;

	private DeveloperFacadeDelegateFactory() {}

	/**
	  * Retrieves the DeveloperFacadeDelegate instance previously set using 
	  * <code>DeveloperFacadeDelegateFactory.setDelegate</code>, or a new
	  * cached delegate if none was set.
	  *
	  * @return the service.
	  */
	public static DeveloperFacadeDelegate getDelegate() throws InternalErrorException{

		return getDelegate(null);

	}	
	
	/**
	  * Retrieves the DeveloperFacadeDelegate instance previously set using 
	  * <code>DeveloperFacadeDelegateFactory.setDelegate</code>, or a new
	  * cached delegate over the given data source if none was set.
	  *
	  * @param facadeDataSource
	  *  the data source for the new delegate, or null
	  * @return the service.
	  */
	public static DeveloperFacadeDelegate getDelegate(FacadeDataSource facadeDataSource) throws InternalErrorException {

		if (developerFacadeDelegate ==  null) {

			// Each call builds a new pair of delegates. The cache behind them is the shared
			// storage instance, so cached answers outlive any single delegate.
			return new CacheDeveloperFacadeDelegate(
					new PlainDeveloperFacadeDelegate(facadeDataSource));

		} else {

			return developerFacadeDelegate;
			
		}
		
	}

	/**
	  * Sets the instance that must be returned by subsequent invocations to 
	  * <code>DeveloperFacadeDelegateFactory.getDelegate</code>.
	  *
	  * @param developerFacadeDelegate the DeveloperFacadeDelegate instance that must be returned by
	  *                    subsequent invocations to <code>DeveloperFacadeDelegateFactory.getDelegate</code>.
	*/
	public static void setDelegate(DeveloperFacadeDelegate developerFacadeDelegate) {
			// Passing null brings back the default of building a new cached delegate on each call.
			DeveloperFacadeDelegateFactory.developerFacadeDelegate = developerFacadeDelegate;
	}
}
