/*
 * Reads one room by its String id without a transaction. It fetches SQLRoomDAO from its factory
 * and queries it with the raw JDBC connection. A missing room surfaces as the DAO's
 * InstanceNotFoundException.
 */
package com.cynoro.tahiti.model.provisioning.mappingfacade.plain.actions;

import com.cynoro.tahiti.model.accounting.room.dao.SQLRoomDAO;
import com.cynoro.tahiti.model.accounting.room.dao.SQLRoomDAOFactory;
import com.cynoro.tahiti.model.accounting.room.to.RoomTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

public class FindRoomByIdAction implements NonTransactionalPlainAction<RoomTO> {

	/**
	 * Set by the constructor and passed to the DAO as it is.
	 */
	private String roomId;

	public FindRoomByIdAction(String roomId) {
		this.roomId = roomId;
	}

	@Override
	public RoomTO execute(DataConnection connection)
			throws InstanceNotFoundException, InternalErrorException {
		SQLRoomDAO sqlRoomDAO = SQLRoomDAOFactory.getDAO();
		return sqlRoomDAO.findById(connection.getConnection(), roomId);
	}
}
