/*
 * Builds one page of rooms under a tag, each paired with its STB devices. The room page comes from
 * the mapping facade delegate's findRoomsByTagId, called with the stored paging, search and order
 * options. Then, for each room in that page, the device DAO is queried on the caller's connection,
 * and the room with its devices becomes one RoomSTBTO. The returned chunk keeps the room page's
 * more-flag and total count.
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

public class FindRoomSTBByTagIdAction implements
		NonTransactionalPlainAction<ChunkTO<RoomSTBTO>> {

	private Long tagId;
	private int startIndex;
	private int count;
	private SearchOptions searchOptions = null;
	private OrderOptions orderOptions = null;

	public FindRoomSTBByTagIdAction(Long tagId, int startIndex, int count,
			SearchOptions searchOptions, OrderOptions orderOptions) {

		this.tagId = tagId;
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

		// Read once before the loop, so every room's device query is passed the same instant
		// rather than a time that moves on while the loop runs.
		Calendar now = CalendarUtils.getCalendar();
		ChunkTO<RoomTO> roomTOs = mappingFacadeDelegate.findRoomsByTagId(tagId,
				startIndex, count, searchOptions, orderOptions);

		Collection<RoomSTBTO> roomSTBTOs = new ArrayList<RoomSTBTO>();

		for (RoomTO roomTO : roomTOs.getObjects()) {

			// One DAO query per room, so a page of 20 rooms costs 20 device queries; an empty room
			// page yields an empty chunk with no device queries at all.
			Collection<DeviceTO> stbTOs = sqlDeviceDAO.findByRoomId(
					dataConnection.getConnection(), roomTO.getRoomId(), now);
			roomSTBTOs.add(new RoomSTBTO(roomTO, stbTOs));
		}

		// Paging data is copied from the room chunk, so the total counts rooms, not devices.
		return new ChunkTO<RoomSTBTO>(roomSTBTOs, roomTOs.getExistsMore(),
				roomTOs.getCountTotal());
	}
}
