/*
 * Defers looking up one device by its physical id. That String id is captured at construction and
 * passed to the delegate's findDeviceByPhysicalId when execute runs.
 */
package com.cynoro.tahiti.model.provisioning.mappingfacade.cache.actions;

import com.cynoro.tahiti.model.provisioning.device.to.DeviceTO;
import com.cynoro.tahiti.model.provisioning.mappingfacade.delegate.MappingFacadeDelegate;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

@SuppressWarnings("serial")
public class FindDeviceByPhysicalIdAction implements CacheProcessorAction<DeviceTO> {

    private MappingFacadeDelegate delegate;
    private String physicalId;

    public FindDeviceByPhysicalIdAction(MappingFacadeDelegate delegate, String physicalId) {
	this.delegate = delegate;
	this.physicalId= physicalId;
    }

    /**
     * When no device has this physical id, the delegate's InstanceNotFoundException reaches the
     * caller unchanged.
     */
    @Override
    public DeviceTO execute() throws InstanceNotFoundException, InternalErrorException {
	return delegate.findDeviceByPhysicalId(physicalId);
    }
}
