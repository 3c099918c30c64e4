/*
 * Builds a page of rooms, each paired with its current session accounting. The room page comes
 * from the mapping delegate. Each room is then checked in turn through the accounting delegate,
 * and both delegates wrap the same caller connection. Rooms with no current session still appear,
 * with null session fields.
 */
package com.cynoro.tahiti.model.accounting.accountingfacade.plain.actions;

import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegate;
import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegateFactory;
import com.cynoro.tahiti.model.accounting.accountingfacade.to.RoomSessionTO;
import com.cynoro.tahiti.model.accounting.room.to.RoomTO;
import com.cynoro.tahiti.model.accounting.sessionaccounting.to.SessionAccountingTO;
import com.cynoro.tahiti.model.provisioning.mappingfacade.delegate.MappingFacadeDelegate;
import com.cynoro.tahiti.model.provisioning.mappingfacade.delegate.MappingFacadeDelegateFactory;
import com.cynoro.tahiti.model.util.facade.PlainFacadeDataSource;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;
import com.cynoro.util.utils.CalendarUtils;
import com.cynoro.util.utils.ChunkTO;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;

public class FindRoomSessionsAction implements NonTransactionalPlainAction {

	private int startIndex;
	private int count;

	public FindRoomSessionsAction(int startIndex, int count) {
		super();
		this.startIndex = startIndex;
		this.count = count;
	}

	@Override
	public Object execute(DataConnection connection) throws InternalErrorException {

		MappingFacadeDelegate mfd = MappingFacadeDelegateFactory.getDelegate(new PlainFacadeDataSource(connection));
		
		AccountingFacadeDelegate afd = AccountingFacadeDelegateFactory.getDelegate(new PlainFacadeDataSource(connection));
		
		// Taken once before the loop so that every room is checked against the same instant.
		Calendar now = CalendarUtils.getCalendar();

		ChunkTO<RoomTO> roomChunkTO = mfd.findRooms(this.startIndex, this.count);

		Collection<RoomSessionTO> result = new ArrayList<RoomSessionTO>();

		for (RoomTO roomTO : roomChunkTO.getObjects()) {
			
			String sessionAccountingId = null;
			Calendar startTime = null;
			Calendar finishTime = null;
			
			// The three locals stay null when no current session is found, so the room is still
			// listed.
			try {
				SessionAccountingTO sessionAccountingTO = afd.findCurrentSessionAccountingByRoomId(roomTO.getRoomId(), now);
				sessionAccountingId = sessionAccountingTO.getSessionAccountingId();
				startTime = sessionAccountingTO.getStartDay();
				finishTime = sessionAccountingTO.getFinishDay();

			} catch (InstanceNotFoundException e) {
				// Do nothing
			}

			RoomSessionTO roomSessionTO = new RoomSessionTO (roomTO.getRoomId(), sessionAccountingId, startTime, finishTime);
			
			result.add(roomSessionTO);

		}

		// The paging flags come from the room chunk, so existsMore and countTotal count rooms. For
		// example, a page of 10 rooms out of 25 yields 10 entries and a total of 25, however many
		// of them have sessions.
		return new ChunkTO<RoomSessionTO>(result, roomChunkTO.getExistsMore(), roomChunkTO.getCountTotal());
	}

}
