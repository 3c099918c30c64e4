/*
 * Sends a batch of mapping screen configuration TOs to the delegate for update in a single call;
 * the collection is stored at construction and only read when execute() runs, after which null is
 * returned as the action has no result.
 */
package com.cynoro.tahiti.model.provisioning.screenfacade.cache.actions;

import com.cynoro.tahiti.model.provisioning.mappingscreenconfiguration.to.MappingScreenConfigurationTO;
import com.cynoro.tahiti.model.provisioning.screenfacade.delegate.ScreenFacadeDelegate;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Collection;

public class UpdateMappingScreenConfigurationsAction implements CacheProcessorAction<Object> {

	private ScreenFacadeDelegate delegate;
	/**
	 * Held by reference; an empty collection is passed on as is.
	 */
	private Collection<MappingScreenConfigurationTO> mappingScreenConfigurationTOs;
	
	public UpdateMappingScreenConfigurationsAction(ScreenFacadeDelegate delegate,
			Collection<MappingScreenConfigurationTO> mappingScreenConfigurationTOs) {
		super();
		this.delegate = delegate;
		this.mappingScreenConfigurationTOs = mappingScreenConfigurationTOs;
	}

	@Override
	public Object execute() throws InternalErrorException {
		delegate.updateMappingScreenConfigurations(mappingScreenConfigurationTOs);
		return null;
	}

}
