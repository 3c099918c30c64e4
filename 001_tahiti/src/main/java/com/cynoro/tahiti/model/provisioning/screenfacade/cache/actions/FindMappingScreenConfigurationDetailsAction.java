/*
 * Wraps a parameterless delegate query for mapping screen configuration details; the constructor
 * keeps the delegate and execute() returns the delegate's collection directly, letting
 * InternalErrorException propagate.
 */
package com.cynoro.tahiti.model.provisioning.screenfacade.cache.actions;

import com.cynoro.tahiti.model.provisioning.screenfacade.delegate.ScreenFacadeDelegate;
import com.cynoro.tahiti.model.provisioning.screenfacade.to.MappingScreenConfigurationDetailsTO;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Collection;

public class FindMappingScreenConfigurationDetailsAction implements CacheProcessorAction<Collection<MappingScreenConfigurationDetailsTO>> {

	private ScreenFacadeDelegate delegate;
	
	public FindMappingScreenConfigurationDetailsAction(ScreenFacadeDelegate delegate) {
		super();
		// The delegate is the action's only state, so each execute() repeats the same query.
		this.delegate = delegate;
	}

	@Override
	public Collection<MappingScreenConfigurationDetailsTO> execute() throws InternalErrorException {
		return delegate.findMappingScreenConfigurationDetails();
	}

}
