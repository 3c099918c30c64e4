/*
 * Returns one user session that is current now in a room. The DAO supplies all current sessions
 * for the room. An empty collection becomes InstanceNotFoundException keyed by the room id;
 * otherwise the first element from the collection's iterator is returned.
 */
package com.cynoro.tahiti.model.accounting.accountingfacade.plain.actions;

import com.cynoro.tahiti.model.accounting.usersession.dao.SQLUserSessionDAO;
import com.cynoro.tahiti.model.accounting.usersession.dao.SQLUserSessionDAOFactory;
import com.cynoro.tahiti.model.accounting.usersession.to.UserSessionTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;
import com.cynoro.util.utils.CalendarUtils;

import java.util.Calendar;
import java.util.Collection;

public class FindCurrentUserSessionByRoomIdAction 
    implements NonTransactionalPlainAction<UserSessionTO> {

	private String roomId;

	public FindCurrentUserSessionByRoomIdAction(String roomId) {
		super();
		this.roomId = roomId;
	}

	public UserSessionTO execute(DataConnection dataConnection)
		throws InstanceNotFoundException,
		       InternalErrorException {

		SQLUserSessionDAO sqlUserSessionDAO = SQLUserSessionDAOFactory.getDAO();
		
		Calendar now = CalendarUtils.getCalendar();

		Collection<UserSessionTO> userSessionTOs = sqlUserSessionDAO.findAllCurrentByRoomId(dataConnection.getConnection(), roomId, now);
		
		if (userSessionTOs.isEmpty()) {
			throw new InstanceNotFoundException(roomId, UserSessionTO.class.getName());
		} else {
			// With several current sessions, the choice depends on the order of the DAO's
			// collection, since nothing here sorts them or picks among them.
			return userSessionTOs.iterator().next();
		}
	}
}
