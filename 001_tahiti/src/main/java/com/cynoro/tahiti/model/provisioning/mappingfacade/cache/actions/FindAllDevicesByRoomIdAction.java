/*
 * Defers loading the devices of one room. The room id, a String, is captured at construction and
 * handed to the delegate each time execute runs.
 */
package com.cynoro.tahiti.model.provisioning.mappingfacade.cache.actions;

import com.cynoro.tahiti.model.provisioning.device.to.DeviceTO;
import com.cynoro.tahiti.model.provisioning.mappingfacade.delegate.MappingFacadeDelegate;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Collection;

@SuppressWarnings("serial")
public class FindAllDevicesByRoomIdAction implements CacheProcessorAction<Collection<DeviceTO>> {

    private MappingFacadeDelegate delegate;
    private String roomId;

    public FindAllDevicesByRoomIdAction(MappingFacadeDelegate delegate,	String roomId) {
	this.delegate = delegate;
	this.roomId = roomId;
    }

    /**
     * The room id is passed on exactly as stored, null included; how it is matched is up to the
     * delegate.
     */
    @Override
    public Collection<DeviceTO> execute() throws InternalErrorException {
	return delegate.findAllDevicesByRoomId(roomId);
    }
}
