/*
 * Finds the link between a tag tree node and a channel list whose channel list has a given channel
 * data type. It first checks the node through the node DAO, then loads every channel-list link
 * stored for that node, and for each link asks the configuration facade for the linked channel
 * list to read its type. The matching link record is returned, not the channel list, or null when
 * none matches.
 */
package com.cynoro.tahiti.model.provisioning.tagtreenodefacade.plain.actions;

import com.cynoro.tahiti.model.configuration.channeldata.to.ChannelDataType;
import com.cynoro.tahiti.model.configuration.channellist.to.ChannelListTO;
import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegate;
import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegateFactory;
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

public class FindChannelListForSTBTagTreeNodeByTypeAction
		implements NonTransactionalPlainAction<STBTagTreeNodeChannelListTO> {

	/** TagTreeNodes's primary key */
	private Long tagTreeNodeId;

	/** ChannelDatas's type */
	private ChannelDataType type;

	public FindChannelListForSTBTagTreeNodeByTypeAction(Long tagTreeNodeId,
			ChannelDataType type) {
		this.tagTreeNodeId = tagTreeNodeId;
		this.type = type;
	}

	// -------------------------------------------------- Action

	public STBTagTreeNodeChannelListTO execute(DataConnection connection) throws InstanceNotFoundException,
    InternalErrorException {

		ConfigurationFacadeDelegate configurationFacadeDelegate = ConfigurationFacadeDelegateFactory
		.getDelegate();

		SQLSTBTagTreeNodeDAO sqlSTBTagTreeNodeDAO = SQLSTBTagTreeNodeDAOFactory
		.getDAO();

		SQLSTBTagTreeNodeChannelListDAO sqlSTBTagTreeNodeChannelListDAO = SQLSTBTagTreeNodeChannelListDAOFactory
		.getDAO();

		// Check tagTreeNodeId
		sqlSTBTagTreeNodeDAO.find(connection.getConnection(), tagTreeNodeId);

		// Stays null when the node has no links or when no linked list has the requested type.
		STBTagTreeNodeChannelListTO result = null;

		// Find all channel lists related with the tagTreeNodeId
		Collection<STBTagTreeNodeChannelListTO> linkedItems = sqlSTBTagTreeNodeChannelListDAO
				.findBySTBTagTreeNodeId(connection.getConnection(), tagTreeNodeId);

		// Each link costs one configuration facade call. The loop does not stop at a match, so if
		// two links have the same type, the one later in the collection is returned.
		for (STBTagTreeNodeChannelListTO linkedItem : linkedItems) {
			ChannelListTO channelListTO = configurationFacadeDelegate
					.findChannelList(linkedItem.getChannelListId());
			if (channelListTO.getType()==type)
				result = linkedItem; 
		}
		return result;
	}

}
