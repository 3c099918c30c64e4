/*
 * Builds a page of all rooms, optionally filtered and ordered, each paired with its STB devices.
 * Rooms come from the mapping facade delegate's findRooms, called with the stored paging and
 * options. Each room then drives one device DAO query on the caller's connection, and the room
 * with its devices forms a RoomSTBTO. FindRoomSTBsCurrentSessionsAction builds its result on top
 * of this one.
 */
package com.cynoro.tahiti.model.provisioning.mappingfacade.plain.actions;

import com.interoud.pms.util.OrderOptions;
import com.cynoro.tahiti.model.accounting.room.to.RoomTO;
import com.cynoro.tahiti.model.provisioning.device.dao.SQLDeviceDAO;
import com.cynoro.tahiti.model.provisioning.device.dao.SQLDeviceDAOFactory;
import com.cynoro.tahiti.model.provisioning.device.to.DeviceTO;
import com.cynoro.tahiti.model.provisioning.mappingfacade.delegate.MappingFacadeDelegate;
import com.cynoro.tahiti.model.provisioning.mappingfacade.delegate.MappingFacadeDelegateFactory;
import com.cynoro.tahiti.model.provisioning.mappingfacade.to.RoomSTBTO;
import com.cynoro.tahiti.model.util.searches.SearchOptions;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;
import com.cynoro.util.utils.CalendarUtils;
import com.cynoro.util.utils.ChunkTO;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;

public class FindRoomSTBsAction implements
		NonTransactionalPlainAction<ChunkTO<RoomSTBTO>> {

	private int startIndex;
	private int count;
	private SearchOptions searchOptions = null;
	private OrderOptions orderOptions = null;

	public FindRoomSTBsAction(int startIndex, int count,
			SearchOptions searchOptions, OrderOptions orderOptions) {
		this.startIndex = startIndex;
		this.count = count;
		this.searchOptions = searchOptions;
		this.orderOptions = orderOptions;
	}

	@Override
	public ChunkTO<RoomSTBTO> execute(DataConnection dataConnection)
			throws InternalErrorException {

		MappingFacadeDelegate mappingFacadeDelegate = MappingFacadeDelegateFactory
				.getDelegate();
		SQLDeviceDAO sqlDeviceDAO = SQLDeviceDAOFactory.getDAO();

		ChunkTO<RoomTO> roomTOs = mappingFacadeDelegate.findRooms(startIndex,
				count, searchOptions, orderOptions);

		// Read once, after the room page is loaded, so all device queries in the loop receive the
		// same time.
		Calendar now = CalendarUtils.getCalendar();
		Collection<RoomSTBTO> roomSTBTOs = new ArrayList<RoomSTBTO>();

		for (RoomTO roomTO : roomTOs.getObjects()) {

			// One query per room on the caller's connection; an empty room page means no device
			// queries and an empty result.
			Collection<DeviceTO> stbTOs = sqlDeviceDAO.findByRoomId(
					dataConnection.getConnection(), roomTO.getRoomId(), now);
			roomSTBTOs.add(new RoomSTBTO(roomTO, stbTOs));
		}

		// The more-flag and total are taken unchanged from the room chunk, so they describe rooms,
		// not devices.
		return new ChunkTO<RoomSTBTO>(roomSTBTOs, roomTOs.getExistsMore(),
				roomTOs.getCountTotal());
	}
}
