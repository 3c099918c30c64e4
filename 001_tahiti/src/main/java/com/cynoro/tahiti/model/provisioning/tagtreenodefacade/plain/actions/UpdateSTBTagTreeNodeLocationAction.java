/*
 * Moves a tag tree node inside a transaction by handing its id, new parent id and position to the
 * node DAO's updateLocation.
 */
package com.cynoro.tahiti.model.provisioning.tagtreenodefacade.plain.actions;

import com.cynoro.tahiti.model.provisioning.stbtag.dao.SQLSTBTagTreeNodeDAO;
import com.cynoro.tahiti.model.provisioning.stbtag.dao.SQLSTBTagTreeNodeDAOFactory;
import com.cynoro.tahiti.model.provisioning.stbtag.to.STBTagTreeNodeTO;
import com.cynoro.tahiti.model.provisioning.tagtreenodefacade.to.STBTagTreeNodeUpdateLocation;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

public class UpdateSTBTagTreeNodeLocationAction implements
		TransactionalPlainAction<Object> {
	private STBTagTreeNodeUpdateLocation nodeUpdateLocation;

	public UpdateSTBTagTreeNodeLocationAction(
			STBTagTreeNodeUpdateLocation nodeUpdateLocation) {
		this.nodeUpdateLocation = nodeUpdateLocation;
	}

	public Object execute(DataConnection connection)
			throws InstanceNotFoundException, DuplicateInstanceException,
			InternalErrorException {

		SQLSTBTagTreeNodeDAO sqlSTBTagTreeNodeDAO = SQLSTBTagTreeNodeDAOFactory
				.getDAO();

		// The name and the other unused arguments are null or -1. A null position becomes -1, so a
		// request with pos 3 passes 3 and one without pos passes -1. The parent id is passed
		// through unchanged, even when it is null.
		STBTagTreeNodeTO treeNodeTO = new STBTagTreeNodeTO(nodeUpdateLocation
				.getNodeId(), null, null, -1, -1, nodeUpdateLocation
				.getParentId(), nodeUpdateLocation.getPos() == null ? -1
				: nodeUpdateLocation.getPos().intValue());
		// Exceptions from updateLocation are not caught here and reach the caller, and the method
		// returns null.
		sqlSTBTagTreeNodeDAO.updateLocation(connection.getConnection(),
				treeNodeTO);

		return null;
	}
}
