/*
 * Loads a room together with the set-top boxes assigned to it at the current time and wraps both
 * in a RoomSTBTO. The room query runs first, so a missing room throws InstanceNotFoundException
 * before any device query. Both DAOs come from their factories and share the one JDBC connection.
 * The result is typed Object because the interface is used raw.
 */
package com.cynoro.tahiti.model.provisioning.mappingfacade.plain.actions;

import com.cynoro.tahiti.model.accounting.room.dao.SQLRoomDAO;
import com.cynoro.tahiti.model.accounting.room.dao.SQLRoomDAOFactory;
import com.cynoro.tahiti.model.accounting.room.to.RoomTO;
import com.cynoro.tahiti.model.provisioning.device.dao.SQLDeviceDAO;
import com.cynoro.tahiti.model.provisioning.device.dao.SQLDeviceDAOFactory;
import com.cynoro.tahiti.model.provisioning.device.to.DeviceTO;
import com.cynoro.tahiti.model.provisioning.mappingfacade.to.RoomSTBTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;
import com.cynoro.util.utils.CalendarUtils;

import java.util.Calendar;
import java.util.Collection;

public class FindRoomSTBByIdAction implements NonTransactionalPlainAction {

	private String roomId;

	public FindRoomSTBByIdAction(String roomId) {
		this.roomId = roomId;
	}

	@Override
	public Object execute(DataConnection connection)
			throws InternalErrorException, InstanceNotFoundException {

		SQLRoomDAO sqlRoomDAO = SQLRoomDAOFactory.getDAO();
		SQLDeviceDAO sqlDeviceDAO = SQLDeviceDAOFactory.getDAO();

		RoomTO roomTO = null;
		try {
			// Any InstanceNotFoundException reaches the caller unchanged, so the device query
			// below is skipped.
			roomTO = sqlRoomDAO.findById(connection.getConnection(), roomId);
		} catch (InstanceNotFoundException e) {
			throw e;
		}

		// Which devices count as assigned to the room is decided as of this moment.
		Calendar now = CalendarUtils.getCalendar();
		// Devices are found by roomId rather than through roomTO, so both queries use the same
		// key.
		Collection<DeviceTO> stbTOs = sqlDeviceDAO.findByRoomId(connection.getConnection(),
				roomId, now);
		// The room and its device collection are returned together in one transfer object.
		RoomSTBTO roomSTBTO = new RoomSTBTO(roomTO, stbTOs);

		return roomSTBTO;
	}
}
