/*
 * Looks up, without a transaction, the playlist mapping screen stored for one room: execute gets
 * the DAO from its factory and hands it the raw connection and the room id given to the
 * constructor, returning whatever the DAO finds.
 */
package com.cynoro.tahiti.model.provisioning.screenfacade.plain.actions;

import com.cynoro.tahiti.model.provisioning.playlistmappingscreen.dao.SQLPlayListMappingScreenDAO;
import com.cynoro.tahiti.model.provisioning.playlistmappingscreen.dao.SQLPlayListMappingScreenDAOFactory;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

public class FindPlayListMappingScreenByRoomIdAction
		implements
			NonTransactionalPlainAction {

	private String roomId;


	public FindPlayListMappingScreenByRoomIdAction(String roomId) {
		this.roomId = roomId;
	}

	@Override
	public Object execute(DataConnection connection)
			throws InstanceNotFoundException, InternalErrorException {

		SQLPlayListMappingScreenDAO sqlPlayListMappingScreenDAO =
			SQLPlayListMappingScreenDAOFactory.getDAO();

		// Any InstanceNotFoundException from the DAO is not caught here and reaches the caller
		// unchanged.
		return sqlPlayListMappingScreenDAO.findByRoomId(connection.getConnection(), roomId);

	}

}
