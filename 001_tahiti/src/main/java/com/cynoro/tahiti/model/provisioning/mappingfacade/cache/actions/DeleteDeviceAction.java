/*
 * Defers deleting the device with the captured id until execute is called, which then goes through
 * the delegate's deleteDevice.
 */
package com.cynoro.tahiti.model.provisioning.mappingfacade.cache.actions;

import com.cynoro.tahiti.model.provisioning.mappingfacade.delegate.MappingFacadeDelegate;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

@SuppressWarnings("serial")
public class DeleteDeviceAction implements CacheProcessorAction<Object> {

    private MappingFacadeDelegate delegate;
    private Long deviceId;

    public DeleteDeviceAction(MappingFacadeDelegate delegate, Long deviceId) {
	this.delegate = delegate;
	this.deviceId= deviceId;
    }

    @Override
    public Object execute() throws InstanceNotFoundException, InternalErrorException {
	delegate.deleteDevice(deviceId);
	// Deletion yields no value, so the action is typed on Object and always returns null.
	return null;
    }
}
