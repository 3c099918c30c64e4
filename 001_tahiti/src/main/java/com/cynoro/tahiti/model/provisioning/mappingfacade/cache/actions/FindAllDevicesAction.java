/*
 * Defers loading every device. Each time execute runs, it fetches the full collection from the
 * captured delegate.
 */
package com.cynoro.tahiti.model.provisioning.mappingfacade.cache.actions;

import com.cynoro.tahiti.model.provisioning.device.to.DeviceTO;
import com.cynoro.tahiti.model.provisioning.mappingfacade.delegate.MappingFacadeDelegate;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Collection;

@SuppressWarnings("serial")
public class FindAllDevicesAction implements CacheProcessorAction<Collection<DeviceTO>> {

    private MappingFacadeDelegate delegate;

    public FindAllDevicesAction(MappingFacadeDelegate delegate) {
	this.delegate = delegate;
    }

    /**
     * Holds no key and no result; each call goes to the delegate again.
     */
    @Override
    public Collection<DeviceTO> execute() throws InternalErrorException {
	return delegate.findAllDevices();
    }
}
