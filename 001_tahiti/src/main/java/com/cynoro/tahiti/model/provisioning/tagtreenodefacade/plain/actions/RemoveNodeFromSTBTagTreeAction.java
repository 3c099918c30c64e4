/*
 * Deletes a tag tree node inside a transaction, but refuses to delete the root of that node's
 * tree.
 */
package com.cynoro.tahiti.model.provisioning.tagtreenodefacade.plain.actions;

import com.cynoro.tahiti.model.provisioning.stbtag.dao.SQLSTBTagTreeNodeDAO;
import com.cynoro.tahiti.model.provisioning.stbtag.dao.SQLSTBTagTreeNodeDAOFactory;
import com.cynoro.tahiti.model.provisioning.stbtag.to.STBTagTreeNodeTO;
import com.cynoro.tahiti.model.provisioning.tagtreenodefacade.exceptions.NotAllowedRootNodeRemovalException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

public class RemoveNodeFromSTBTagTreeAction implements
		TransactionalPlainAction<Object> {
	private Long nodeId;

	public RemoveNodeFromSTBTagTreeAction(Long nodeId) {
		this.nodeId = nodeId;
	}

	public Object execute(DataConnection connection)
			throws InstanceNotFoundException,
			NotAllowedRootNodeRemovalException, InternalErrorException {

		SQLSTBTagTreeNodeDAO sqlSTBTagTreeNodeDAO = SQLSTBTagTreeNodeDAOFactory
				.getDAO();

		// The node is loaded first so its tree id is known; the root of that same tree is then
		// fetched for comparison.
		STBTagTreeNodeTO nodeTO = sqlSTBTagTreeNodeDAO.find(connection
				.getConnection(), nodeId);
		STBTagTreeNodeTO rootTO = sqlSTBTagTreeNodeDAO.findRootByTree(
				connection.getConnection(), nodeTO.getTreeId());

		// Ids are compared with equals because they are Long objects. For example, if the tree's
		// root has id 7, removing node 7 throws NotAllowedRootNodeRemovalException before remove
		// runs, while node 8 is removed.
		if (nodeTO.getId().equals(rootTO.getId())) {
			throw new NotAllowedRootNodeRemovalException(nodeId);
		}

		sqlSTBTagTreeNodeDAO.remove(connection.getConnection(), nodeId);

		// The Object result carries nothing and is always null here.
		return null;
	}
}
