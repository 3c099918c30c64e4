/*
 * Resolves a path of node names in a named tag tree to the id of the node it ends at. It looks the
 * tree up by name, takes that tree's root node, and then steps down one level per path element.
 */
package com.cynoro.tahiti.model.provisioning.tagtreenodefacade.plain.actions;

import com.cynoro.tahiti.model.provisioning.stbtag.dao.SQLSTBTagTreeDAO;
import com.cynoro.tahiti.model.provisioning.stbtag.dao.SQLSTBTagTreeDAOFactory;
import com.cynoro.tahiti.model.provisioning.stbtag.dao.SQLSTBTagTreeNodeDAO;
import com.cynoro.tahiti.model.provisioning.stbtag.dao.SQLSTBTagTreeNodeDAOFactory;
import com.cynoro.tahiti.model.provisioning.stbtag.to.STBTagTreeNodeTO;
import com.cynoro.tahiti.model.provisioning.stbtag.to.STBTagTreeTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

public class FindNodeIdForSTBTagTreeNodePathAction
		implements NonTransactionalPlainAction<Long> {

	/** Tag Tree's name */
	private String treeName;

	/** Node's path */
	private String[] path;

	public FindNodeIdForSTBTagTreeNodePathAction(String treeName, String[] path) {
		this.treeName = treeName;
		// path must not be null; execute reads its length before any child lookup.
		this.path = path;
	}

	// -------------------------------------------------- Action

	public Long execute(DataConnection connection) throws InstanceNotFoundException,
			InternalErrorException {
		SQLSTBTagTreeDAO sqlSTBTagTreeDAO = SQLSTBTagTreeDAOFactory.getDAO();

		SQLSTBTagTreeNodeDAO sqlSTBTagTreeNodeDAO = SQLSTBTagTreeNodeDAOFactory
				.getDAO();

		STBTagTreeTO tagTreeTO = sqlSTBTagTreeDAO
				.findByName(connection.getConnection(), treeName);

		// Getting tree's id
		Long treeId = tagTreeTO.getId();

		// Getting tree's root node
		STBTagTreeNodeTO rootTO = sqlSTBTagTreeNodeDAO.findRootByTree(connection.getConnection(),
				treeId);

		STBTagTreeNodeTO resultTO = rootTO;
		// Each step searches only the children of the node found by the previous step. So path
		// {"A","B"} goes from the root to its child A, then to A's child B, and an empty path
		// returns the root's id.
		for (int i=0; i<path.length; i++) {
			Long id = resultTO.getId();
			resultTO = sqlSTBTagTreeNodeDAO.findChildByName(connection.getConnection(), id, path[i]);
		}
		return resultTO.getId();
	}

}
