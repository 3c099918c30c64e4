/*
 * Renames a tag tree node inside a transaction by passing its id and new name to the node DAO's
 * updateData.
 */
package com.cynoro.tahiti.model.provisioning.tagtreenodefacade.plain.actions;

import com.cynoro.tahiti.model.provisioning.stbtag.dao.SQLSTBTagTreeNodeDAO;
import com.cynoro.tahiti.model.provisioning.stbtag.dao.SQLSTBTagTreeNodeDAOFactory;
import com.cynoro.tahiti.model.provisioning.stbtag.to.STBTagTreeNodeTO;
import com.cynoro.tahiti.model.provisioning.tagtreenodefacade.to.STBTagTreeNodeUpdateData;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

public class UpdateSTBTagTreeNodeAction implements
		TransactionalPlainAction<Object> {
	private STBTagTreeNodeUpdateData nodeUpdateData;

	public UpdateSTBTagTreeNodeAction(STBTagTreeNodeUpdateData nodeUpdateData) {
		this.nodeUpdateData = nodeUpdateData;
	}

	public Object execute(DataConnection connection)
			throws InstanceNotFoundException, DuplicateInstanceException,
			InternalErrorException {

		SQLSTBTagTreeNodeDAO sqlSTBTagTreeNodeDAO = SQLSTBTagTreeNodeDAOFactory
				.getDAO();

		// Only the node id and name come from nodeUpdateData. The remaining constructor arguments
		// are fixed null or -1 values, so the object carries nothing from the request beyond id
		// and name.
		STBTagTreeNodeTO treeNodeTO = new STBTagTreeNodeTO(nodeUpdateData
				.getNodeId(), null, nodeUpdateData.getName(), -1, -1, null, -1);
		// Exceptions from updateData, including the declared DuplicateInstanceException, are not
		// caught here and reach the caller.
		sqlSTBTagTreeNodeDAO.updateData(connection.getConnection(),
				treeNodeTO);

		return null;
	}
}
