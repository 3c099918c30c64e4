/*
 * Wraps the unfiltered delegate lookup as a CacheProcessorAction with no arguments. execute
 * forwards to findAllDevicesDetails on each call and returns the delegate's collection unchanged,
 * letting InternalErrorException propagate.
 */
package com.cynoro.tahiti.model.provisioning.mappingfacade.cache.actions;

import com.cynoro.tahiti.model.provisioning.mappingfacade.to.DeviceDetailsTO;
import com.cynoro.tahiti.model.provisioning.mappingfacade.delegate.MappingFacadeDelegate;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Collection;

public class FindAllDevicesDetailsAction implements CacheProcessorAction<Collection<DeviceDetailsTO>> {
	
	private MappingFacadeDelegate delegate;

	public FindAllDevicesDetailsAction(MappingFacadeDelegate delegate) {
		this.delegate = delegate;
	}

	/**
	 * The delegate is called on each execute, not at construction, so no result is held here.
	 */
	@Override
	public Collection<DeviceDetailsTO> execute() throws InternalErrorException {
		return delegate.findAllDevicesDetails();
	}

}
