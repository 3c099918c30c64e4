/*
 * Updates a room's stored record in one transactional action, after checking that any tag tree
 * node it points to exists. A room with no tag tree node id skips the check.
 */
package com.cynoro.tahiti.model.provisioning.mappingfacade.plain.actions;

import com.cynoro.tahiti.model.accounting.room.dao.SQLRoomDAO;
import com.cynoro.tahiti.model.accounting.room.dao.SQLRoomDAOFactory;
import com.cynoro.tahiti.model.accounting.room.to.RoomTO;
import com.cynoro.tahiti.model.provisioning.stbtag.dao.SQLSTBTagTreeNodeDAO;
import com.cynoro.tahiti.model.provisioning.stbtag.dao.SQLSTBTagTreeNodeDAOFactory;
import com.cynoro.tahiti.model.provisioning.stbtag.to.STBTagTreeNodeTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

public class UpdateRoomAction implements TransactionalPlainAction<Object> {

    private RoomTO roomTO;

    public UpdateRoomAction(RoomTO roomTO) {
	this.roomTO = roomTO;
    }

    @Override
    public Object execute(DataConnection connection)
	    throws InstanceNotFoundException, InternalErrorException {
	SQLRoomDAO sqlRoomDAO = SQLRoomDAOFactory.getDAO();
	SQLSTBTagTreeNodeDAO sqlSTBTagTreeNodeDAO = SQLSTBTagTreeNodeDAOFactory
		.getDAO();

	// A null tag id passes straight through; a non-null id that the DAO reports as absent aborts
	// before the room row is written.
	if (roomTO.getTagTreeNodeId() != null
		&& !sqlSTBTagTreeNodeDAO.exists(connection.getConnection(),
			roomTO.getTagTreeNodeId()))
	    throw new InstanceNotFoundException(roomTO.getTagTreeNodeId(),
		    STBTagTreeNodeTO.class.getName());

	// Only reached once the tag reference is valid or absent.
	sqlRoomDAO.update(connection.getConnection(), roomTO);

	return null;
    }

}
