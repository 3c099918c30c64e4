/*
 * Loads one room with its STB devices through FindRoomSTBByIdAction on the same connection, then
 * attaches the room's current user session from the accounting facade delegate. A missing room
 * propagates InstanceNotFoundException to the caller, while a missing session only leaves the
 * session empty in the returned RoomSTBSessionTO.
 */
package com.cynoro.tahiti.model.provisioning.mappingfacade.plain.actions;

import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegate;
import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegateFactory;
import com.cynoro.tahiti.model.accounting.usersession.to.UserSessionTO;
import com.cynoro.tahiti.model.provisioning.mappingfacade.to.RoomSTBSessionTO;
import com.cynoro.tahiti.model.provisioning.mappingfacade.to.RoomSTBTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

public class FindRoomSTBSessionByRoomIdAction implements
		NonTransactionalPlainAction {

	private String roomId;

	public FindRoomSTBSessionByRoomIdAction(String roomId) {

		this.roomId = roomId;
	}

	@Override
	public Object execute(DataConnection dataConnection)
			throws InternalErrorException, InstanceNotFoundException {

		AccountingFacadeDelegate accountingFacadeDelegate = AccountingFacadeDelegateFactory
				.getDelegate();
		FindRoomSTBByIdAction findRoomSTBByIdAction = new FindRoomSTBByIdAction(
				roomId);

		RoomSTBTO roomSTBTO;
		UserSessionTO userSessionTO;

		// Runs the nested action directly with this connection; the cast relies on that action
		// returning a RoomSTBTO.
		try {
			roomSTBTO = (RoomSTBTO) findRoomSTBByIdAction.execute(dataConnection);
			userSessionTO = null;
		} catch (InstanceNotFoundException e) {

			throw e;
		}

		// A room with no current session is not an error here: the not-found case becomes a null
		// session.
		try {
			userSessionTO = accountingFacadeDelegate
					.findCurrentUserSessionByRoomId(roomId);
		} catch (InstanceNotFoundException infe) {
			userSessionTO = null;
		}

		RoomSTBSessionTO roomSTBSessionTO = new RoomSTBSessionTO(roomSTBTO.getRoomTO(), roomSTBTO.getStbTOs(),
				userSessionTO);

		return roomSTBSessionTO;
	}
}
