/*
 * Fetches a single DeviceDetailsTO by device id through the delegate as a CacheProcessorAction.
 * Unlike the collection actions, execute also declares InstanceNotFoundException, so a missing
 * device reaches the caller as that exception.
 */
package com.cynoro.tahiti.model.provisioning.mappingfacade.cache.actions;

import com.cynoro.tahiti.model.provisioning.mappingfacade.to.DeviceDetailsTO;
import com.cynoro.tahiti.model.provisioning.mappingfacade.delegate.MappingFacadeDelegate;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

public class FindDeviceDetailsByIdAction implements CacheProcessorAction<DeviceDetailsTO>{
    
    private MappingFacadeDelegate delegate;
    private Long deviceId;

    public FindDeviceDetailsByIdAction(MappingFacadeDelegate delegate, Long deviceId) {
        this.delegate = delegate;
        this.deviceId = deviceId;
    }

    @Override
    public DeviceDetailsTO execute() throws InstanceNotFoundException, InternalErrorException {
        // deviceId is forwarded as stored, so a null Long goes to the delegate unchecked.
        return delegate.findDeviceDetailsById(deviceId);
    }

}
