/*
 * Defers finding the device status events server assigned to one device. The Long device id is
 * captured at construction and forwarded to the delegate each time execute runs.
 */
package com.cynoro.tahiti.model.provisioning.mappingfacade.cache.actions;

import com.cynoro.tahiti.model.provisioning.devicestatuseventsserver.to.DeviceStatusEventsServerTO;
import com.cynoro.tahiti.model.provisioning.mappingfacade.delegate.MappingFacadeDelegate;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

@SuppressWarnings("serial")
public class FindDeviceStatusEventsServerByDeviceIdAction implements CacheProcessorAction<DeviceStatusEventsServerTO> {

    private MappingFacadeDelegate delegate;
    private Long deviceId;

    public FindDeviceStatusEventsServerByDeviceIdAction(MappingFacadeDelegate delegate, Long deviceId) {
	this.delegate = delegate;
	this.deviceId = deviceId;
    }

    /**
     * Not-found and internal errors from the delegate propagate unchanged; each call queries the
     * delegate again.
     */
    @Override
    public DeviceStatusEventsServerTO execute() throws InstanceNotFoundException, InternalErrorException {
	return delegate.findDeviceStatusEventsServerByDeviceId(deviceId);
    }

}
