/*
 * Pairs each room with its devices. execute loads all rooms, collects their ids, fetches the
 * devices for those ids in one DAO query, groups them by room id in a map, then walks the rooms
 * again to build one RoomSTBTO each. Rooms without devices get an empty list, so the output has
 * exactly one entry per loaded room, in load order. FindAllRoomSTBsCurrentSessionsAction builds on
 * this result.
 */
package com.cynoro.tahiti.model.provisioning.mappingfacade.plain.actions;

import com.cynoro.tahiti.model.accounting.room.dao.SQLRoomDAO;
import com.cynoro.tahiti.model.accounting.room.dao.SQLRoomDAOFactory;
import com.cynoro.tahiti.model.accounting.room.to.RoomTO;
import com.cynoro.tahiti.model.provisioning.device.dao.SQLDeviceDAO;
import com.cynoro.tahiti.model.provisioning.device.dao.SQLDeviceDAOFactory;
import com.cynoro.tahiti.model.provisioning.device.to.DeviceTO;
import com.cynoro.tahiti.model.provisioning.mappingfacade.to.RoomSTBTO;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;
import com.cynoro.util.utils.CalendarUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class FindAllRoomSTBsAction
implements NonTransactionalPlainAction<Collection<RoomSTBTO>> {

	@Override
	public Collection<RoomSTBTO> execute(DataConnection connection)
			throws InternalErrorException {

		SQLRoomDAO sqlRoomDAO = SQLRoomDAOFactory.getDAO();
		SQLDeviceDAO sqlDeviceDAO = SQLDeviceDAOFactory.getDAO();
		Calendar now = CalendarUtils.getCalendar();

		Collection<RoomTO> roomTOs = sqlRoomDAO.findAll(connection.getConnection());
		Collection<String> roomIds = new ArrayList<String>();
		for (RoomTO roomTO : roomTOs) {
			roomIds.add(roomTO.getRoomId());
		}
		// One query covers all room ids instead of one per room; the current time is passed along
		// with them.
		Collection<DeviceTO> deviceTOs = sqlDeviceDAO.findByRoomIds(connection.getConnection(), roomIds, now);

		Map<String, Collection<DeviceTO>> devicesByRoom = new HashMap<String, Collection<DeviceTO>>();
		for(DeviceTO deviceTO : deviceTOs) {
			// Creates a room's list on first sight; e.g. devices d1 and d2 in room "A" and d3 in
			// room "B" give {A:[d1,d2], B:[d3]}.
			if (!devicesByRoom.containsKey(deviceTO.getRoomId())) {
				devicesByRoom.put(deviceTO.getRoomId(), new ArrayList<DeviceTO>());
			}
			devicesByRoom.get(deviceTO.getRoomId()).add(deviceTO);
		}

		Collection<RoomSTBTO> roomSTBTOs = new ArrayList<RoomSTBTO>();
		// Iterating the rooms rather than the map keeps the room order and leaves out any grouped
		// device whose room id matches no loaded room.
		for(RoomTO roomTO : roomTOs) {
			// A room absent from the map still gets an entry, with a fresh empty device list
			// rather than null.
			if (!devicesByRoom.containsKey(roomTO.getRoomId())) {
				roomSTBTOs.add(new RoomSTBTO(roomTO, new ArrayList<DeviceTO>()));
			} else {
				roomSTBTOs.add(new RoomSTBTO(roomTO, devicesByRoom.get(roomTO.getRoomId())));
			}
		}

		return roomSTBTOs;
	}

}
