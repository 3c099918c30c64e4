/*
 * Returns the ids that the node DAO's findHierarchyByNodeId reports for one tag tree node, read on
 * the caller's connection. The action adds no logic of its own: it gets the DAO, passes the stored
 * id through and returns the list as is, so the list's order and the outcome for an unknown id are
 * set by the DAO.
 */
package com.cynoro.tahiti.model.provisioning.tagtreenodefacade.plain.actions;

import com.cynoro.tahiti.model.provisioning.stbtag.dao.SQLSTBTagTreeNodeDAO;
import com.cynoro.tahiti.model.provisioning.stbtag.dao.SQLSTBTagTreeNodeDAOFactory;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

import java.util.List;

public class FindHierarchyForSTBTagTreeNodeAction
		implements
			NonTransactionalPlainAction<List<Long>> {

	/** Node's id */
	private Long nodeId;

	public FindHierarchyForSTBTagTreeNodeAction(Long nodeId) {
		this.nodeId = nodeId;
	}

	// -------------------------------------------------- Action

	public List<Long> execute(DataConnection connection) throws InstanceNotFoundException,
	InternalErrorException {

		SQLSTBTagTreeNodeDAO sqlSTBTagTreeNodeDAO = SQLSTBTagTreeNodeDAOFactory
				.getDAO();
		
		return sqlSTBTagTreeNodeDAO.findHierarchyByNodeId(connection.getConnection(), nodeId);
	}

}
