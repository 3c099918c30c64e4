/*
 * Finds the room a set-top box is assigned to, starting from the box's numeric id. It runs two
 * queries on the same JDBC connection: the device lookup at the current time, then the room lookup
 * by that device's room id. The result is typed Object because the interface is used raw.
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

public class FindRoomByStbIdAction implements NonTransactionalPlainAction {

	private Long stbId;

	public FindRoomByStbIdAction(Long stbId) {
		this.stbId = stbId;
	}

	@Override
	public Object execute(DataConnection connection)
			throws InternalErrorException, InstanceNotFoundException {

		SQLRoomDAO sqlRoomDAO = SQLRoomDAOFactory.getDAO();
		SQLDeviceDAO sqlDeviceDAO = SQLDeviceDAOFactory.getDAO();

		// The device lookup is made as of this moment.
		Calendar now = CalendarUtils.getCalendar();
		DeviceTO stbTO = sqlDeviceDAO.findById(connection.getConnection(),
				stbId, now);
		// A missing device throws before this point. A device whose room id names no room makes
		// the room DAO's exception propagate.
		return sqlRoomDAO.findById(connection.getConnection(),
				stbTO.getRoomId());

	}
}
