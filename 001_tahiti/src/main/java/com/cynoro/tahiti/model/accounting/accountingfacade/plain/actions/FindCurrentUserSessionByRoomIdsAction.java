/*
 * Returns at most one current user session per room for a set of room ids. All sessions current
 * now for the given rooms come from a single DAO call, and each is keyed by the room id of its
 * session accounting. The first session seen for a room is kept, and later ones for that room are
 * dropped.
 */
package com.cynoro.tahiti.model.accounting.accountingfacade.plain.actions;

import com.cynoro.tahiti.model.accounting.usersession.dao.SQLUserSessionDAO;
import com.cynoro.tahiti.model.accounting.usersession.dao.SQLUserSessionDAOFactory;
import com.cynoro.tahiti.model.accounting.usersession.to.UserSessionTO;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;
import com.cynoro.util.utils.CalendarUtils;

import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class FindCurrentUserSessionByRoomIdsAction 
    implements NonTransactionalPlainAction<Collection<UserSessionTO>> {

	private Collection<String> roomIds;

	public FindCurrentUserSessionByRoomIdsAction(Collection<String> roomIds) {
		super();
		this.roomIds = roomIds;
	}

	public Collection<UserSessionTO> execute(DataConnection dataConnection)
		throws InternalErrorException {
		
		SQLUserSessionDAO sqlUserSessionDAO = SQLUserSessionDAOFactory.getDAO();
		
		Calendar now = CalendarUtils.getCalendar();
		
		Collection<UserSessionTO> userSessionTOs =
		    sqlUserSessionDAO.findAllCurrentByRoomIds(dataConnection.getConnection(), roomIds, now);
		
		Map<String, UserSessionTO> userSessionsByRoom = new HashMap<String, UserSessionTO>();
		
		for (UserSessionTO userSessionTO : userSessionTOs) {
			// Checking containsKey before put keeps the earliest session for a room; a plain put
			// would let the last one win instead.
			if (!userSessionsByRoom.containsKey(userSessionTO.getSessionAccountingTO().getRoomId())) {
			    userSessionsByRoom.put(userSessionTO.getSessionAccountingTO().getRoomId(), userSessionTO);
			}
		}
				 
		// The map's values view is returned, so its order follows HashMap order rather than the
		// DAO's. An empty DAO result gives an empty collection.
		return userSessionsByRoom.values();
	}
}
