/*
 * Defers looking up one device class by its String id. The id is captured at construction and
 * passed to the delegate when execute runs.
 */
package com.cynoro.tahiti.model.provisioning.mappingfacade.cache.actions;

import com.cynoro.tahiti.model.provisioning.deviceclass.to.DeviceClassTO;
import com.cynoro.tahiti.model.provisioning.mappingfacade.delegate.MappingFacadeDelegate;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

@SuppressWarnings("serial")
public class FindDeviceClassByIdAction implements CacheProcessorAction<DeviceClassTO> {

    private MappingFacadeDelegate delegate;
    private String deviceClassId;

    public FindDeviceClassByIdAction(MappingFacadeDelegate delegate, String deviceClassId) {
	this.delegate = delegate;
	this.deviceClassId = deviceClassId;
    }

    /**
     * When the class id is unknown, the delegate's InstanceNotFoundException propagates; internal
     * errors also pass through unchanged.
     */
    @Override
    public DeviceClassTO execute() throws InternalErrorException, InstanceNotFoundException {
	return delegate.findDeviceClassById(deviceClassId);
    }
}
