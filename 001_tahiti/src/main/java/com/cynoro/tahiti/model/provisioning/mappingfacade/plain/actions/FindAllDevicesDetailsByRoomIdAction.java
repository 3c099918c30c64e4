/*
 * Supplies the devices of one room as a single chunk for AbstractFindDeviceDetailsAction, reading
 * them through a mapping delegate built over the caller's connection.
 */
package com.cynoro.tahiti.model.provisioning.mappingfacade.plain.actions;

import com.cynoro.tahiti.model.provisioning.device.to.DeviceTO;
import com.cynoro.tahiti.model.provisioning.mappingfacade.delegate.MappingFacadeDelegate;
import com.cynoro.tahiti.model.provisioning.mappingfacade.delegate.MappingFacadeDelegateFactory;
import com.cynoro.tahiti.model.util.facade.PlainFacadeDataSource;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.utils.ChunkTO;

import java.util.Collection;

public class FindAllDevicesDetailsByRoomIdAction extends
		AbstractFindDeviceDetailsAction {
	/**
	 * Room id passed unchanged to findAllDevicesByRoomId.
	 */
	private String roomId;
	
	public FindAllDevicesDetailsByRoomIdAction(String roomId) {
		this.roomId = roomId;
	}

	@Override
	protected ChunkTO<DeviceTO>findDevices(DataConnection connection)
			throws InternalErrorException {
		MappingFacadeDelegate mappingFacadeDelegate = MappingFacadeDelegateFactory.getDelegate(new PlainFacadeDataSource(connection));
		Collection<DeviceTO> result = mappingFacadeDelegate.findAllDevicesByRoomId(roomId);
		// The chunk count is the result's own size, so a room with 3 devices gives a count of 3
		// and an empty room a count of 0.
		return new ChunkTO<DeviceTO>(result, false, result.size());

	}


}
