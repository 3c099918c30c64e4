/*
 * Supplies the CustomizationFacadeDelegate that callers use. Once a delegate has been stored with
 * setDelegate, it is returned from then on. Until then, each getDelegate call builds a new
 * CacheCustomizationFacadeDelegate around a new PlainCustomizationFacadeDelegate and does not keep
 * it.
 */
package com.cynoro.tahiti.model.business.customizationfacade.delegate;

import com.cynoro.tahiti.model.business.customizationfacade.cache.CacheCustomizationFacadeDelegate;
import com.cynoro.tahiti.model.business.customizationfacade.plain.PlainCustomizationFacadeDelegate;
import com.cynoro.tahiti.model.util.facade.FacadeDataSource;
import com.cynoro.util.exceptions.InternalErrorException;

public final class CustomizationFacadeDelegateFactory {

	private static CustomizationFacadeDelegate customizationFacadeDelegate = null;
	
	private CustomizationFacadeDelegateFactory(){}
	
	public static CustomizationFacadeDelegate getDelegate() throws InternalErrorException {
		// Passes a null data source to the plain delegate when no delegate has been set.
		return CustomizationFacadeDelegateFactory.getDelegate(null);
	}
	
	public static CustomizationFacadeDelegate getDelegate(FacadeDataSource facadeDataSource) throws InternalErrorException {
		if(customizationFacadeDelegate == null)
			return new CacheCustomizationFacadeDelegate(new PlainCustomizationFacadeDelegate(facadeDataSource));
		
		return customizationFacadeDelegate;
	}
	
	/**
	 * The stored delegate is static and shared by all callers. Passing null goes back to building
	 * a new delegate on each call.
	 */
	public static void setDelegate(CustomizationFacadeDelegate customizationFacadeDelegate){
		CustomizationFacadeDelegateFactory.customizationFacadeDelegate = customizationFacadeDelegate;
	}

}
