package com.cynoro.tahiti.model.provisioning.mappingfacade.plain.actions;

import com.cynoro.tahiti.model.accounting.room.dao.SQLRoomDAO;
import com.cynoro.tahiti.model.accounting.room.dao.SQLRoomDAOFactory;
import com.cynoro.tahiti.model.accounting.room.to.RoomTO;
import com.cynoro.tahiti.model.provisioning.stbtag.dao.SQLSTBTagTreeNodeDAO;
import com.cynoro.tahiti.model.provisioning.stbtag.dao.SQLSTBTagTreeNodeDAOFactory;
import com.cynoro.tahiti.model.provisioning.stbtag.to.STBTagTreeNodeTO;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

/**
 * Crea una room. Si se le asocia STBTagTreeNode, se comprueba que existe y si no se produce una excepción.
 * 
 */
public class CreateRoomAction implements TransactionalPlainAction<Object> {

	/** Room a crear. */
	private RoomTO roomTO;

	public CreateRoomAction(RoomTO roomTO) {
		this.roomTO = roomTO;
	}

	/**
	 * The tag node is checked before the insert. A null tagTreeNodeId skips the check entirely.
	 */
	public Object execute(DataConnection connection) throws DuplicateInstanceException, InternalErrorException, InstanceNotFoundException {
		SQLRoomDAO sqlRoomDAO = SQLRoomDAOFactory.getDAO();
		SQLSTBTagTreeNodeDAO sqlSTBTagTreeNodeDAO = SQLSTBTagTreeNodeDAOFactory.getDAO();
// 1. Si tiene asignado tagTreeNodeId comprobamos que existe.
		if (roomTO.getTagTreeNodeId() != null) {
			// An unknown tagTreeNodeId throws InstanceNotFoundException, and then no room is
			// written.
			if (!sqlSTBTagTreeNodeDAO.exists(connection.getConnection(), roomTO.getTagTreeNodeId()))  throw new InstanceNotFoundException(roomTO.getTagTreeNodeId(), STBTagTreeNodeTO.class.getName());
		}
// 2. Crea la room.
		sqlRoomDAO.create(connection.getConnection(), roomTO);
		// Always null, so callers cannot obtain the stored room from this action.
		return null;
	}

}
