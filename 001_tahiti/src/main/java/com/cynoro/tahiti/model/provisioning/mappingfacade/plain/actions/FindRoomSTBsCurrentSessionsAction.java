/*
 * Produces a page of rooms with their STB devices and current user sessions. It runs
 * FindRoomSTBsAction for the page and collects the room ids. All current sessions are then fetched
 * in a single findCurrentUserSessionByRoomIds call and indexed by the room id recorded in each
 * session's accounting data. The rooms are walked again in their original order to pair each with
 * its session. The result keeps the room page's more-flag and total count.
 */
package com.cynoro.tahiti.model.provisioning.mappingfacade.plain.actions;

import com.interoud.pms.util.OrderOptions;
import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegate;
import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegateFactory;
import com.cynoro.tahiti.model.accounting.usersession.to.UserSessionTO;
import com.cynoro.tahiti.model.provisioning.mappingfacade.to.RoomSTBSessionTO;
import com.cynoro.tahiti.model.provisioning.mappingfacade.to.RoomSTBTO;
import com.cynoro.tahiti.model.util.searches.SearchOptions;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;
import com.cynoro.util.utils.ChunkTO;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class FindRoomSTBsCurrentSessionsAction implements
		NonTransactionalPlainAction {

	private int startIndex;
	private int count;
	private SearchOptions searchOptions = null;
	private OrderOptions orderOptions = null;

	public FindRoomSTBsCurrentSessionsAction(int startIndex, int count,
			SearchOptions searchOptions, OrderOptions orderOptions) {

		this.startIndex = startIndex;
		this.count = count;
		this.searchOptions = searchOptions;
		this.orderOptions = orderOptions;
	}

	@Override
	public Object execute(DataConnection dataConnection)
			throws InternalErrorException {

		AccountingFacadeDelegate accountingFacadeDelegate = AccountingFacadeDelegateFactory
				.getDelegate();
		FindRoomSTBsAction findRoomSTBsAction = new FindRoomSTBsAction(
				startIndex, count, searchOptions, orderOptions);

		ChunkTO<RoomSTBTO> roomSTBs = findRoomSTBsAction
				.execute(dataConnection);

		// Room ids are gathered in page order, so the batch session lookup takes one call however
		// many rooms the page holds.
		Collection<String> roomIds = new ArrayList<String>();
		for (RoomSTBTO roomSTBTO : roomSTBs.getObjects()) {

			roomIds.add(roomSTBTO.getRoomTO().getRoomId());
		}

		Collection<UserSessionTO> userSessionTOs = accountingFacadeDelegate
				.findCurrentUserSessionByRoomIds(roomIds);
		// Keyed by the room id in each session's accounting data. If two sessions carry the same
		// room id, the later one in the returned collection replaces the earlier one.
		Map<String, UserSessionTO> userSessionsByRoom = new HashMap<String, UserSessionTO>();

		for (UserSessionTO userSessionTO : userSessionTOs) {

			userSessionsByRoom.put(userSessionTO.getSessionAccountingTO()
					.getRoomId(), userSessionTO);
		}

		Collection<RoomSTBSessionTO> roomSTBSessionTOs = new ArrayList<RoomSTBSessionTO>();
		// This second pass keeps the page's room order. A room with no matching session gets null
		// from the map, so its RoomSTBSessionTO holds a null session.
		for (RoomSTBTO roomSTBTO : roomSTBs.getObjects()) {

			UserSessionTO userSessionTO = userSessionsByRoom.get(roomSTBTO.getRoomTO().getRoomId());
			roomSTBSessionTOs.add(new RoomSTBSessionTO(roomSTBTO.getRoomTO(),
					roomSTBTO.getStbTOs(), userSessionTO));
		}

		return new ChunkTO<RoomSTBSessionTO>(roomSTBSessionTOs,
				roomSTBs.getExistsMore(), roomSTBs.getCountTotal());
	}
}
