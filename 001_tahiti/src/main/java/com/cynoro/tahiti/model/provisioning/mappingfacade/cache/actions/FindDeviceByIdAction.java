/*
 * Defers looking up one device by its Long id, which is captured at construction and passed to the
 * delegate when execute runs.
 */
package com.cynoro.tahiti.model.provisioning.mappingfacade.cache.actions;

import com.cynoro.tahiti.model.provisioning.device.to.DeviceTO;
import com.cynoro.tahiti.model.provisioning.mappingfacade.delegate.MappingFacadeDelegate;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

@SuppressWarnings("serial")
public class FindDeviceByIdAction implements CacheProcessorAction<DeviceTO> {

    private MappingFacadeDelegate delegate;
    private Long deviceId;

    public FindDeviceByIdAction(MappingFacadeDelegate delegate, Long deviceId) {
	this.delegate = delegate;
	this.deviceId= deviceId;
    }

    /**
     * When the delegate reports no such device, its InstanceNotFoundException reaches the caller
     * unchanged.
     */
    @Override
    public DeviceTO execute() throws InstanceNotFoundException, InternalErrorException {
	return delegate.findDeviceById(deviceId);
    }
}
