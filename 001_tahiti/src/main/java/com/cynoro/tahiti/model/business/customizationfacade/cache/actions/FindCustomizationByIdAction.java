/*
 * Holds a customization id and, when execute is called, fetches the plain CustomizationTO for it
 * from the delegate, without the attached system application details.
 */
package com.cynoro.tahiti.model.business.customizationfacade.cache.actions;

import com.cynoro.tahiti.model.business.customization.to.CustomizationTO;
import com.cynoro.tahiti.model.business.customizationfacade.delegate.CustomizationFacadeDelegate;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

public class FindCustomizationByIdAction implements CacheProcessorAction<CustomizationTO> {

	private CustomizationFacadeDelegate delegate;
	
	/**
	 * Stored as given, so a null id is passed on to the delegate unchanged.
	 */
	private Long customizationId;
	
	public FindCustomizationByIdAction(CustomizationFacadeDelegate delegate, Long customizationId) {
		this.delegate = delegate;
		
		this.customizationId = customizationId;
	}

	@Override
	public CustomizationTO execute() throws InternalErrorException,
			InstanceNotFoundException {
		return this.delegate.findCustomizationById(this.customizationId);
	}
}
