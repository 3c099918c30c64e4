/*
 * Supplies the devices attached to one tag tree node as a single chunk for
 * AbstractFindDeviceDetailsAction. Unlike the room and all-devices variants, it queries the device
 * DAO directly on the connection unwrapped from DataConnection instead of going through the
 * mapping delegate.
 */
package com.cynoro.tahiti.model.provisioning.mappingfacade.plain.actions;

import com.cynoro.tahiti.model.provisioning.device.dao.SQLDeviceDAO;
import com.cynoro.tahiti.model.provisioning.device.dao.SQLDeviceDAOFactory;
import com.cynoro.tahiti.model.provisioning.device.to.DeviceTO;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.utils.CalendarUtils;
import com.cynoro.util.utils.ChunkTO;

import java.util.Calendar;
import java.util.Collection;

public class FindAllDevicesDetailsByTagIdAction extends
		AbstractFindDeviceDetailsAction {

	private Long tagTreeNodeId;
	
	public FindAllDevicesDetailsByTagIdAction(Long tagTreeNodeId) {
		this.tagTreeNodeId = tagTreeNodeId;
	}
	@Override
	protected ChunkTO<DeviceTO> findDevices(DataConnection connection)
			throws InternalErrorException {
		SQLDeviceDAO sqlDeviceDAO = SQLDeviceDAOFactory.getDAO();
		// The current time is read once per call and passed to the DAO with the tag id.
		Calendar now = CalendarUtils.getCalendar();
		Collection<DeviceTO> result =  sqlDeviceDAO.findByTagId(connection.getConnection(), tagTreeNodeId, now);
		// Count equals the result size, e.g. 5 tagged devices give a count of 5.
		return new ChunkTO<DeviceTO>(result, false, result.size());
	}

}
