/*
 * Removes a tag tree node's link to the channel list of a given type inside a transaction. execute
 * checks that the node can be loaded and fetches its current links. For each link it loads the
 * linked channel list through the configuration facade to read its type, and it removes the first
 * link whose type matches.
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
import com.cynoro.util.sql.TransactionalPlainAction;

import java.util.Collection;

public class UnsetChannelListForSTBTagTreeNodeByTypeAction implements
		TransactionalPlainAction<Object> {

	/**
	 * Node whose links are searched; together with type, fixed by the constructor.
	 */
	private Long tagTreeNodeId;
	private ChannelDataType type;

	public UnsetChannelListForSTBTagTreeNodeByTypeAction(Long tagTreeNodeId,
			ChannelDataType type) {
		this.tagTreeNodeId = tagTreeNodeId;
		this.type = type;
	}

	public Object execute(DataConnection connection)
			throws InstanceNotFoundException, InternalErrorException {
		ConfigurationFacadeDelegate configurationFacadeDelegate = ConfigurationFacadeDelegateFactory
				.getDelegate();
		SQLSTBTagTreeNodeDAO sqlSTBTagTreeNodeDAO = SQLSTBTagTreeNodeDAOFactory
				.getDAO();
		SQLSTBTagTreeNodeChannelListDAO sqlSTBTagTreeNodeChannelListDAO = SQLSTBTagTreeNodeChannelListDAOFactory
				.getDAO();

		// The result is discarded; this lookup only makes execute stop before reading links when
		// the node cannot be loaded.
		sqlSTBTagTreeNodeDAO.find(connection.getConnection(), tagTreeNodeId);

		Collection<STBTagTreeNodeChannelListTO> currentLinks = sqlSTBTagTreeNodeChannelListDAO
				.findBySTBTagTreeNodeId(connection.getConnection(),
						tagTreeNodeId);

		for (STBTagTreeNodeChannelListTO currentLink : currentLinks) {
			ChannelListTO currentLinkChannelListTO = configurationFacadeDelegate
					.findChannelList(currentLink.getChannelListId());
			// For example, with links to list A of type X and list B of type Y and type set to Y,
			// only the B link is removed. The break stops after the first match. If no link
			// matches, nothing is removed and no error is raised.
			if (type == currentLinkChannelListTO.getType()) {
				sqlSTBTagTreeNodeChannelListDAO.remove(connection
						.getConnection(), currentLink);
				break;
			}
		}
		return null;
	}

}
