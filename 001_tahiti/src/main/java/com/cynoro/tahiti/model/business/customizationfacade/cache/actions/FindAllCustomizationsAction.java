/*
 * Wraps the delegate's full customization listing as a CacheProcessorAction, so code that runs
 * such actions can get the list on demand. execute takes no arguments and forwards straight to
 * findAllCustomizations.
 */
package com.cynoro.tahiti.model.business.customizationfacade.cache.actions;

import com.cynoro.tahiti.model.business.customizationfacade.delegate.CustomizationFacadeDelegate;
import com.cynoro.tahiti.model.business.customizationfacade.to.CustomizationDetailsTO;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Collection;

public class FindAllCustomizationsAction implements CacheProcessorAction<Collection<CustomizationDetailsTO>> {

	/**
	 * Delegate that does the real lookup; the caller supplies it and it is never replaced.
	 */
	private CustomizationFacadeDelegate delegate;
	
	public FindAllCustomizationsAction(CustomizationFacadeDelegate delegate){
		this.delegate = delegate;
	}

	@Override
	public Collection<CustomizationDetailsTO> execute() throws InternalErrorException {
		return this.delegate.findAllCustomizations();
	}	
	
}
