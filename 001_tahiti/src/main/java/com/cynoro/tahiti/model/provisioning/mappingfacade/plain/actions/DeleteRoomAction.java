/*
 * Deletes a room by its string id through the room DAO inside a transactional action and returns
 * null.
 */
package com.cynoro.tahiti.model.provisioning.mappingfacade.plain.actions;

import com.cynoro.tahiti.model.accounting.room.dao.SQLRoomDAO;
import com.cynoro.tahiti.model.accounting.room.dao.SQLRoomDAOFactory;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

public class DeleteRoomAction implements TransactionalPlainAction<Object> {

	private String roomId;

	public DeleteRoomAction(String roomId) {
		this.roomId = roomId;
	}

	@Override
	public Object execute(DataConnection connection) throws InstanceNotFoundException,
			InternalErrorException {

		// Get the room DAO
		SQLRoomDAO sqlRoomDAO = SQLRoomDAOFactory.getDAO();

		// Call DAO
		sqlRoomDAO.remove(connection.getConnection(), roomId); // @throws
		    // InstanceNotFoundException @throws InternalErrorException
		
		// Return
		return null;

	}

}
