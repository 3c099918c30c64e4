/*
 * Finds the room a set-top box is assigned to, starting from the box's physical id string instead
 * of its numeric key. It looks up the device at the current time, then loads the room by the
 * device's room id, both on one JDBC connection. The room is returned as Object because the
 * interface is used raw.
 */
package com.cynoro.tahiti.model.provisioning.mappingfacade.plain.actions;

import com.cynoro.tahiti.model.accounting.room.dao.SQLRoomDAO;
import com.cynoro.tahiti.model.accounting.room.dao.SQLRoomDAOFactory;
import com.cynoro.tahiti.model.provisioning.device.dao.SQLDeviceDAO;
import com.cynoro.tahiti.model.provisioning.device.dao.SQLDeviceDAOFactory;
import com.cynoro.tahiti.model.provisioning.device.to.DeviceTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;
import com.cynoro.util.utils.CalendarUtils;

import java.util.Calendar;

public class FindRoomByStbPhysicalIdAction implements NonTransactionalPlainAction {

	private String stbPhysicalId;

	public FindRoomByStbPhysicalIdAction(String stbPhysicalId) {
		this.stbPhysicalId = stbPhysicalId;
	}

	@Override
	public Object execute(DataConnection connection)
			throws InternalErrorException, InstanceNotFoundException {

		SQLRoomDAO sqlRoomDAO = SQLRoomDAOFactory.getDAO();
		SQLDeviceDAO sqlDeviceDAO = SQLDeviceDAOFactory.getDAO();
		
		Calendar now = CalendarUtils.getCalendar();		
		
		// Matches the physical id as of now. A device not found there throws before any room query
		// runs.
		DeviceTO stbTO = sqlDeviceDAO.findByPhysicalId(
				connection.getConnection(), stbPhysicalId, now);
		// Both queries share the one connection taken from the DataConnection.
		return sqlRoomDAO
				.findById(connection.getConnection(), stbTO.getRoomId());

	}
}
