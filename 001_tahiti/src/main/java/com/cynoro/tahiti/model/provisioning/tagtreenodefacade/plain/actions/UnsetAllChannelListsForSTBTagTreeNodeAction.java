/*
 * Removes every channel list link of one tag tree node inside a transaction, after checking that
 * the node can be loaded.
 */
package com.cynoro.tahiti.model.provisioning.tagtreenodefacade.plain.actions;

import com.cynoro.tahiti.model.provisioning.stbtag.dao.SQLSTBTagTreeNodeDAO;
import com.cynoro.tahiti.model.provisioning.stbtag.dao.SQLSTBTagTreeNodeDAOFactory;
import com.cynoro.tahiti.model.provisioning.stbtagchannellist.dao.SQLSTBTagTreeNodeChannelListDAO;
import com.cynoro.tahiti.model.provisioning.stbtagchannellist.dao.SQLSTBTagTreeNodeChannelListDAOFactory;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

public class UnsetAllChannelListsForSTBTagTreeNodeAction implements
		TransactionalPlainAction<Object> {

	/**
	 * Node whose links are removed; set once by the constructor.
	 */
	private Long tagTreeNodeId;

	public UnsetAllChannelListsForSTBTagTreeNodeAction(Long tagTreeNodeId) {
		this.tagTreeNodeId = tagTreeNodeId;
	}

	public Object execute(DataConnection connection)
			throws InstanceNotFoundException, InternalErrorException {
		SQLSTBTagTreeNodeDAO sqlSTBTagTreeNodeDAO = SQLSTBTagTreeNodeDAOFactory
				.getDAO();
		SQLSTBTagTreeNodeChannelListDAO sqlSTBTagTreeNodeChannelListDAO = SQLSTBTagTreeNodeChannelListDAOFactory
				.getDAO();

		// The node lookup comes first and its result is ignored. If it fails, execute ends before
		// any link is touched. The removal then targets all links by node id in a single call
		// rather than one link at a time.
		sqlSTBTagTreeNodeDAO.find(connection.getConnection(), tagTreeNodeId);
		sqlSTBTagTreeNodeChannelListDAO.removeBySTBTagTreeNodeId(connection
				.getConnection(), tagTreeNodeId);

		// The Object result carries nothing and is always null.
		return null;
	}

}
