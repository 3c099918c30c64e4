/*
 * Runs the delegate's mapping screen configuration lookup on execute() and returns its map keyed
 * by String to MappingScreenConfigurationTO; the action keeps only the delegate and takes no
 * arguments.
 */
package com.cynoro.tahiti.model.provisioning.screenfacade.cache.actions;

import com.cynoro.tahiti.model.provisioning.mappingscreenconfiguration.to.MappingScreenConfigurationTO;
import com.cynoro.tahiti.model.provisioning.screenfacade.delegate.ScreenFacadeDelegate;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Map;

public class FindMappingScreenConfigurationsAction implements CacheProcessorAction<Map<String, MappingScreenConfigurationTO>> {

	private ScreenFacadeDelegate delegate;
	
	public FindMappingScreenConfigurationsAction(ScreenFacadeDelegate delegate) {
		super();
		this.delegate = delegate;
	}

	@Override
	public Map<String, MappingScreenConfigurationTO> execute() throws InternalErrorException {
		// The returned map is the delegate's own object, not a copy made here.
		return delegate.findMappingScreenConfigurations();
	}

}
