/*
 * Defers creating a device: the delegate and DeviceTO are captured when the action is built, and
 * createDevice runs only when execute is called, returning whatever device the delegate gives
 * back.
 */
package com.cynoro.tahiti.model.provisioning.mappingfacade.cache.actions;

import com.cynoro.tahiti.model.provisioning.device.to.DeviceTO;
import com.cynoro.tahiti.model.provisioning.mappingfacade.delegate.MappingFacadeDelegate;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

@SuppressWarnings("serial")
public class CreateDeviceAction implements CacheProcessorAction<DeviceTO> {

    private MappingFacadeDelegate delegate;
    private DeviceTO deviceTO;

    public CreateDeviceAction(MappingFacadeDelegate delegate, DeviceTO deviceTO) {
	this.delegate = delegate;
	this.deviceTO = deviceTO;
    }

    /**
     * Each call reaches the delegate again; not-found, duplicate and internal errors propagate
     * unchanged.
     */
    @Override
    public DeviceTO execute() throws InstanceNotFoundException,	InternalErrorException, DuplicateInstanceException {
	return delegate.createDevice(deviceTO);
    }
}
