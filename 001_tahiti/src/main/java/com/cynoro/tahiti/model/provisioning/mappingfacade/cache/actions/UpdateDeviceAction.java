/*
 * Defers one device update as a cache processor action. The constructor captures the delegate and
 * the DeviceTO, and execute later passes that DeviceTO to the delegate's updateDevice, letting its
 * exceptions propagate to the caller.
 */
package com.cynoro.tahiti.model.provisioning.mappingfacade.cache.actions;

import com.cynoro.tahiti.model.provisioning.device.to.DeviceTO;
import com.cynoro.tahiti.model.provisioning.mappingfacade.delegate.MappingFacadeDelegate;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

/**
 * Cache action that updates a device through the wrapped delegate.
 *
 */
public class UpdateDeviceAction 
    implements CacheProcessorAction<Object> {
    private DeviceTO deviceTO;
    private MappingFacadeDelegate delegate;
    
    public UpdateDeviceAction(MappingFacadeDelegate delegate, DeviceTO deviceTO) {
        this.delegate = delegate;
        this.deviceTO = deviceTO;
    }
    
    @Override
	public Object execute() throws
            InstanceNotFoundException, DuplicateInstanceException,
            InternalErrorException {
    
    	this.delegate.updateDevice(this.deviceTO);
        
        // The update produces no value, so null fills the Object result type of
        // CacheProcessorAction.
        return null;
    }
}
