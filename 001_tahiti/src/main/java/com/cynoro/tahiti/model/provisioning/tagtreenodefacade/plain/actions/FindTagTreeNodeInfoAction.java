/*
 * Lists the nodes of a tag tree that is looked up by name, reducing each node to its id and name.
 * The action runs without a transaction. execute resolves the tree, asks the node DAO for every
 * node with that tree id, and copies each one into a TagTreeNodeInfoTO.
 */
package com.cynoro.tahiti.model.provisioning.tagtreenodefacade.plain.actions;

import com.cynoro.tahiti.model.provisioning.stbtag.dao.SQLSTBTagTreeDAO;
import com.cynoro.tahiti.model.provisioning.stbtag.dao.SQLSTBTagTreeDAOFactory;
import com.cynoro.tahiti.model.provisioning.stbtag.dao.SQLSTBTagTreeNodeDAO;
import com.cynoro.tahiti.model.provisioning.stbtag.dao.SQLSTBTagTreeNodeDAOFactory;
import com.cynoro.tahiti.model.provisioning.stbtag.to.STBTagTreeNodeTO;
import com.cynoro.tahiti.model.provisioning.stbtag.to.STBTagTreeTO;
import com.cynoro.tahiti.model.provisioning.tagtreenodefacade.to.TagTreeNodeInfoTO;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.exceptions.ModelException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class FindTagTreeNodeInfoAction implements
		NonTransactionalPlainAction<Collection<TagTreeNodeInfoTO>> {

	/**
	 * Name used to look up the tree; set once by the constructor.
	 */
	private String treeName;

	public FindTagTreeNodeInfoAction(String treeName) {
		this.treeName = treeName;
	}

	/**
	 * Declared to return List, which narrows the Collection result type of the interface. Both
	 * lookups share the connection taken from dataConnection.
	 */
	public List<TagTreeNodeInfoTO> execute(DataConnection dataConnection)
			throws ModelException, InternalErrorException {

		SQLSTBTagTreeDAO sqlSTBTagTreeDAO = SQLSTBTagTreeDAOFactory.getDAO();
		SQLSTBTagTreeNodeDAO sqlstbTagTreeNodeDAO = SQLSTBTagTreeNodeDAOFactory
				.getDAO();

		STBTagTreeTO stbTagTree = sqlSTBTagTreeDAO.findByName(dataConnection
				.getConnection(), treeName);
		List<STBTagTreeNodeTO> nodeTOs = sqlstbTagTreeNodeDAO.findByTree(
				dataConnection.getConnection(), stbTagTree.getId());
		List<TagTreeNodeInfoTO> tagTreeNodesInfo = new ArrayList<TagTreeNodeInfoTO>();

		// One info object is added per node, in the order findByTree returns them, so a tree with
		// no nodes gives an empty list.
		for (STBTagTreeNodeTO nodeTO : nodeTOs) {
			tagTreeNodesInfo.add(new TagTreeNodeInfoTO(nodeTO.getId(), nodeTO
					.getName()));
		}

		return tagTreeNodesInfo;
	}

}
