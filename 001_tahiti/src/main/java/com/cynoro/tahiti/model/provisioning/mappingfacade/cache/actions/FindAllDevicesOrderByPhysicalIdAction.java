/*
 * Defers loading every device in physical-id order. The action does no sorting itself; the
 * ordering comes from the delegate's findAllDevicesOrderByPhysicalId.
 */
package com.cynoro.tahiti.model.provisioning.mappingfacade.cache.actions;

import com.cynoro.tahiti.model.provisioning.device.to.DeviceTO;
import com.cynoro.tahiti.model.provisioning.mappingfacade.delegate.MappingFacadeDelegate;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Collection;

@SuppressWarnings("serial")
public class FindAllDevicesOrderByPhysicalIdAction implements CacheProcessorAction<Collection<DeviceTO>> {

    private MappingFacadeDelegate delegate;

    public FindAllDevicesOrderByPhysicalIdAction(MappingFacadeDelegate delegate) {
	this.delegate = delegate;
    }

    /**
     * Each call queries the delegate again and returns its collection unchanged.
     */
    @Override
    public Collection<DeviceTO> execute() throws InternalErrorException {
	return delegate.findAllDevicesOrderByPhysicalId();
    }
}
