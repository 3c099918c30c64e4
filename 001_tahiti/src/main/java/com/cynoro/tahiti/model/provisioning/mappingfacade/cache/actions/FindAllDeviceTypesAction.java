/*
 * Defers loading every device type. Each time execute runs, it asks the captured delegate for the
 * full collection; the action keeps no result of its own.
 */
package com.cynoro.tahiti.model.provisioning.mappingfacade.cache.actions;

import com.cynoro.tahiti.model.provisioning.devicetype.to.DeviceTypeTO;
import com.cynoro.tahiti.model.provisioning.mappingfacade.delegate.MappingFacadeDelegate;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Collection;

@SuppressWarnings("serial")
public class FindAllDeviceTypesAction implements CacheProcessorAction<Collection<DeviceTypeTO>> {

    private MappingFacadeDelegate delegate;

    public FindAllDeviceTypesAction(MappingFacadeDelegate delegate) {
	this.delegate = delegate;
    }

    /**
     * Only InternalErrorException is declared; the result is whatever collection the delegate
     * returns.
     */
    @Override
    public Collection<DeviceTypeTO> execute() throws InternalErrorException {
	return delegate.findAllDeviceTypes();
    }
}
