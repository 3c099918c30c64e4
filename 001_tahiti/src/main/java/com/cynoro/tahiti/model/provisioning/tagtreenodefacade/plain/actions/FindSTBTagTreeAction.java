/*
 * Supplies the two template methods of AbstractFindSTBTagTreeAction for loading a tag tree by
 * name. findTagTreeTO picks the tree by its name. getTagTreeNodeTOs takes that tree and fetches
 * the nodes that the node DAO's findByTree returns for its id, so the second step needs the first
 * step's result.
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

import java.util.List;

public class FindSTBTagTreeAction extends AbstractFindSTBTagTreeAction {

	/** Tag Tree's Name */
	private String treeName;
	 
	public FindSTBTagTreeAction(String treeName) {
		this.treeName = treeName;
	}

	// -------------------------------------------------- Template methods

	protected STBTagTreeTO findTagTreeTO(DataConnection connection)
		throws InstanceNotFoundException, InternalErrorException {

		SQLSTBTagTreeDAO sqlSTBTagTreeDAO = SQLSTBTagTreeDAOFactory
				.getDAO();

		// findByName can throw InstanceNotFoundException, which is passed on unchanged, so an
		// unknown name ends the action before any node is read.
		return sqlSTBTagTreeDAO.findByName(connection.getConnection(), treeName);
	}

	protected List<STBTagTreeNodeTO> getTagTreeNodeTOs(DataConnection connection, STBTagTreeTO tagTreeTO)
		throws InstanceNotFoundException, InternalErrorException {
		
		SQLSTBTagTreeNodeDAO sqlSTBTagTreeNodeDAO = SQLSTBTagTreeNodeDAOFactory
				.getDAO();

		return sqlSTBTagTreeNodeDAO.findByTree(connection.getConnection(), tagTreeTO.getId());
	}

}
