/*
 * Returns every room from the room DAO, run on the connection unwrapped from the given
 * DataConnection, with no filtering or device data added.
 */
package com.cynoro.tahiti.model.provisioning.mappingfacade.plain.actions;

import com.cynoro.tahiti.model.accounting.room.dao.SQLRoomDAO;
import com.cynoro.tahiti.model.accounting.room.dao.SQLRoomDAOFactory;
import com.cynoro.tahiti.model.accounting.room.to.RoomTO;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

import java.util.Collection;

public class FindAllRoomsAction
	implements NonTransactionalPlainAction<Collection<RoomTO>>{

	@Override
	public Collection<RoomTO> execute(DataConnection connection)
			throws InternalErrorException {
		SQLRoomDAO sqlRoomDAO = SQLRoomDAOFactory.getDAO();

		// The DAO's collection is returned directly, without copying.
		return sqlRoomDAO.findAll(connection.getConnection());
	}


}
