/*
 * Returns every channel list link stored for one tag tree node, after first looking the node
 * itself up in the node table. The node lookup's result is discarded and only the link collection
 * from the channel list DAO is returned. Both reads go through the same connection, and nothing is
 * written.
 */
package com.cynoro.tahiti.model.provisioning.tagtreenodefacade.plain.actions;

import com.cynoro.tahiti.model.provisioning.stbtag.dao.SQLSTBTagTreeNodeDAO;
import com.cynoro.tahiti.model.provisioning.stbtag.dao.SQLSTBTagTreeNodeDAOFactory;
import com.cynoro.tahiti.model.provisioning.stbtagchannellist.dao.SQLSTBTagTreeNodeChannelListDAO;
import com.cynoro.tahiti.model.provisioning.stbtagchannellist.dao.SQLSTBTagTreeNodeChannelListDAOFactory;
import com.cynoro.tahiti.model.provisioning.stbtagchannellist.to.STBTagTreeNodeChannelListTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

import java.util.Collection;

/**
 * Action to find all channel lists associated to a tag tree's node
 * 
 *
 */
public class FindAllChannelListsForSTBTagTreeNodeAction implements
		NonTransactionalPlainAction<Collection<STBTagTreeNodeChannelListTO>> {

	/**
	 * Node whose channel list links are read. It is used both for the existence lookup and for the
	 * link query.
	 */
	private Long tagTreeNodeId;
	
	public FindAllChannelListsForSTBTagTreeNodeAction(Long tagTreeNodeId) {
		this.tagTreeNodeId = tagTreeNodeId;
	}


	@Override
	public Collection<STBTagTreeNodeChannelListTO> execute(DataConnection connection)
			throws InstanceNotFoundException, InternalErrorException {
		
		SQLSTBTagTreeNodeDAO sqlSTBTagTreeNodeDAO = 
				SQLSTBTagTreeNodeDAOFactory.getDAO();
		
		SQLSTBTagTreeNodeChannelListDAO sqlSTBTagTreeNodeChannelListDAO = 
				SQLSTBTagTreeNodeChannelListDAOFactory.getDAO();
		
		// Check that the stb tag tree node already exists in tahiti
		sqlSTBTagTreeNodeDAO.find(connection.getConnection(), tagTreeNodeId);
		
		// Returns the DAO's collection as is, with no filtering by channel type.
		return sqlSTBTagTreeNodeChannelListDAO.findBySTBTagTreeNodeId(connection.getConnection(), tagTreeNodeId);
	}

}
