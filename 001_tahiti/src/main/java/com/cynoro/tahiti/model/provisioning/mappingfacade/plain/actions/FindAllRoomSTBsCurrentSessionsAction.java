/*
 * Extends the room and device pairing from FindAllRoomSTBsAction with each room's current user
 * session. It runs that action on the same connection, gathers the room ids, asks the accounting
 * delegate for the current sessions of those rooms, and indexes them by the room id in each
 * session's accounting record. It then builds one RoomSTBSessionTO per room, in the same order.
 */
package com.cynoro.tahiti.model.provisioning.mappingfacade.plain.actions;

import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegate;
import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegateFactory;
import com.cynoro.tahiti.model.accounting.usersession.to.UserSessionTO;
import com.cynoro.tahiti.model.provisioning.mappingfacade.to.RoomSTBSessionTO;
import com.cynoro.tahiti.model.provisioning.mappingfacade.to.RoomSTBTO;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class FindAllRoomSTBsCurrentSessionsAction implements
		NonTransactionalPlainAction {

	@Override
	public Object execute(DataConnection connection)
			throws InternalErrorException {

		// This delegate is obtained without the caller's connection, unlike the other delegates in
		// these actions, so the session lookup is not handed that connection.
		AccountingFacadeDelegate accountingFacadeDelegate = AccountingFacadeDelegateFactory.getDelegate();
	    FindAllRoomSTBsAction findAllRoomSTBsAction = new FindAllRoomSTBsAction();
	    Collection<RoomSTBTO> roomSTBTOs = findAllRoomSTBsAction.execute(connection);

	    Collection<String> roomIds = new ArrayList<String>();
	    for (RoomSTBTO roomSTBTO : roomSTBTOs) {
	    	roomIds.add(roomSTBTO.getRoomTO().getRoomId());
		}

	    Collection<UserSessionTO> userSessionTOs = accountingFacadeDelegate.findCurrentUserSessionByRoomIds(roomIds);

	    Map<String, UserSessionTO> userSessionsByRoom = new HashMap<String, UserSessionTO>();
	    for (UserSessionTO userSessionTO : userSessionTOs) {
	    	// Keyed by room id; if two sessions share a room, the later one in iteration order
	    	// replaces the earlier.
	    	userSessionsByRoom.put(userSessionTO.getSessionAccountingTO().getRoomId(), userSessionTO);
		}

	    Collection<RoomSTBSessionTO> roomSTBSessionTOs = new ArrayList<RoomSTBSessionTO>();
		for (RoomSTBTO roomSTBTO : roomSTBTOs) {
			// A room with no current session gets null here, which is passed into RoomSTBSessionTO
			// as is.
			UserSessionTO userSessionTO = userSessionsByRoom.get(roomSTBTO.getRoomTO().getRoomId());
	    	roomSTBSessionTOs.add(new RoomSTBSessionTO(roomSTBTO.getRoomTO(), roomSTBTO.getStbTOs(), userSessionTO));
		}

	    return roomSTBSessionTOs;
	}

}
