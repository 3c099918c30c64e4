/*
 * Supplies the template methods of AbstractFindSTBTagTreeAction for loading only a fragment of the
 * default tag tree. The tree is fixed to the one named Constants.DEFAULT_STBTAGTREE. Its node list
 * comes from the DAO's findTreeFragmentFromNodes for that tree's id and the stored node ids.
 */
package com.cynoro.tahiti.model.provisioning.tagtreenodefacade.plain.actions;

import com.cynoro.tahiti.model.provisioning.stbtag.dao.SQLSTBTagTreeDAO;
import com.cynoro.tahiti.model.provisioning.stbtag.dao.SQLSTBTagTreeDAOFactory;
import com.cynoro.tahiti.model.provisioning.stbtag.dao.SQLSTBTagTreeNodeDAO;
import com.cynoro.tahiti.model.provisioning.stbtag.dao.SQLSTBTagTreeNodeDAOFactory;
import com.cynoro.tahiti.model.provisioning.stbtag.to.STBTagTreeNodeTO;
import com.cynoro.tahiti.model.provisioning.stbtag.to.STBTagTreeTO;
import com.cynoro.tahiti.model.util.constants.Constants;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;

import java.util.Collection;
import java.util.List;

public class FindSTBTagTreeByTagTreeNodeIdsAction
		extends AbstractFindSTBTagTreeAction {

	/** Collection of TagTreeNodes's primary keys */
	private Collection<Long> tagTreeNodeIds;

	/**
	 * The caller's collection is stored by reference, so changes made to it before execution reach
	 * the DAO query.
	 */
	public FindSTBTagTreeByTagTreeNodeIdsAction(Collection<Long> tagTreeNodeIds) {
		this.tagTreeNodeIds = tagTreeNodeIds;
	}

	// -------------------------------------------------- Template methods

	protected STBTagTreeTO findTagTreeTO(DataConnection connection)
			throws InstanceNotFoundException, InternalErrorException {

		SQLSTBTagTreeDAO sqlSTBTagTreeDAO = SQLSTBTagTreeDAOFactory.getDAO();

		// Unlike FindDefaultTagTreeAction, a missing default tree is not wrapped here; its
		// InstanceNotFoundException propagates as is.
		return sqlSTBTagTreeDAO.findByName(connection.getConnection(),
				Constants.DEFAULT_STBTAGTREE);
	}

	protected List<STBTagTreeNodeTO> getTagTreeNodeTOs(DataConnection connection,
			STBTagTreeTO tagTreeTO) throws InstanceNotFoundException,
			InternalErrorException {

		SQLSTBTagTreeNodeDAO sqlSTBTagTreeNodeDAO = SQLSTBTagTreeNodeDAOFactory
				.getDAO();

		// Which nodes make up the fragment beyond the given ids is decided by the DAO.
		return sqlSTBTagTreeNodeDAO.findTreeFragmentFromNodes(connection.getConnection(), 
				tagTreeTO.getId(), tagTreeNodeIds);
	}

}
