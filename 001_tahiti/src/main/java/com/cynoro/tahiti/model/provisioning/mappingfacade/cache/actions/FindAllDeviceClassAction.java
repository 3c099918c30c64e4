/*
 * Defers loading every device class. Each time execute runs, it asks the captured delegate for the
 * full collection; the action keeps no result of its own.
 */
package com.cynoro.tahiti.model.provisioning.mappingfacade.cache.actions;

import com.cynoro.tahiti.model.provisioning.deviceclass.to.DeviceClassTO;
import com.cynoro.tahiti.model.provisioning.mappingfacade.delegate.MappingFacadeDelegate;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Collection;

@SuppressWarnings("serial")
public class FindAllDeviceClassAction implements CacheProcessorAction<Collection<DeviceClassTO>> {

    private MappingFacadeDelegate delegate;

    public FindAllDeviceClassAction(MappingFacadeDelegate delegate) {
	this.delegate = delegate;
    }

    /**
     * Only InternalErrorException is declared; the result is whatever collection the delegate
     * returns.
     */
    @Override
    public Collection<DeviceClassTO> execute() throws InternalErrorException {
	return delegate.findAllDeviceClass();
    }
}
