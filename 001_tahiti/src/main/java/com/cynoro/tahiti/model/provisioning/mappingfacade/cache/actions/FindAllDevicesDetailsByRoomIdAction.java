/*
 * Binds a room id string to the delegate's room lookup as a CacheProcessorAction. Nothing is
 * queried at construction; execute forwards the stored id and returns the delegate's collection or
 * its InternalErrorException.
 */
package com.cynoro.tahiti.model.provisioning.mappingfacade.cache.actions;

import com.cynoro.tahiti.model.provisioning.mappingfacade.to.DeviceDetailsTO;
import com.cynoro.tahiti.model.provisioning.mappingfacade.delegate.MappingFacadeDelegate;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Collection;

public class FindAllDevicesDetailsByRoomIdAction implements CacheProcessorAction<Collection<DeviceDetailsTO>>{
	
	private MappingFacadeDelegate delegate;
	/**
	 * Kept as a String, unlike the Long ids of the sibling actions; it is forwarded unvalidated,
	 * so empty or null strings reach the delegate.
	 */
	private String roomId;

	public FindAllDevicesDetailsByRoomIdAction(MappingFacadeDelegate delegate, String roomId) {
		this.delegate = delegate;
		this.roomId = roomId;
	}

	@Override
	public Collection<DeviceDetailsTO> execute() throws InternalErrorException {
		return delegate.findAllDevicesDetailsByRoomId(roomId);
	}

}
