/*
 * Links a channel list to a tag tree node inside a transaction and replaces any existing link of
 * the same channel list type. execute first checks that the node can be loaded and loads the new
 * channel list through the configuration facade. It then walks the node's current links, loading
 * each linked list to compare types, removes the first match and finally creates the new link.
 */
package com.cynoro.tahiti.model.provisioning.tagtreenodefacade.plain.actions;

import com.cynoro.tahiti.model.configuration.channellist.to.ChannelListTO;
import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegate;
import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegateFactory;
import com.cynoro.tahiti.model.provisioning.stbtag.dao.SQLSTBTagTreeNodeDAO;
import com.cynoro.tahiti.model.provisioning.stbtag.dao.SQLSTBTagTreeNodeDAOFactory;
import com.cynoro.tahiti.model.provisioning.stbtagchannellist.dao.SQLSTBTagTreeNodeChannelListDAO;
import com.cynoro.tahiti.model.provisioning.stbtagchannellist.dao.SQLSTBTagTreeNodeChannelListDAOFactory;
import com.cynoro.tahiti.model.provisioning.stbtagchannellist.to.STBTagTreeNodeChannelListTO;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

import java.util.Collection;

public class SetChannelListForSTBTagTreeNodeAction implements
		TransactionalPlainAction<Object> {

	private STBTagTreeNodeChannelListTO stbTagTreeNodeChannelListTO;

	public SetChannelListForSTBTagTreeNodeAction(
			STBTagTreeNodeChannelListTO stbTagTreeNodeChannelListTO) {
		this.stbTagTreeNodeChannelListTO = stbTagTreeNodeChannelListTO;
	}

	public Object execute(DataConnection connection)
			throws InstanceNotFoundException, InternalErrorException {
		ConfigurationFacadeDelegate configurationFacadeDelegate = ConfigurationFacadeDelegateFactory
				.getDelegate();
		SQLSTBTagTreeNodeDAO sqlSTBTagTreeNodeDAO = SQLSTBTagTreeNodeDAOFactory
				.getDAO();
		SQLSTBTagTreeNodeChannelListDAO sqlSTBTagTreeNodeChannelListDAO = SQLSTBTagTreeNodeChannelListDAOFactory
				.getDAO();

		// The result is discarded; this call only makes execute stop with the lookup's error when
		// the node cannot be loaded.
		sqlSTBTagTreeNodeDAO.find(connection.getConnection(),
				stbTagTreeNodeChannelListTO.getStbTagTreeNodeId());
		ChannelListTO channelListTO = configurationFacadeDelegate
				.findChannelList(stbTagTreeNodeChannelListTO
						.getChannelListId());

		Collection<STBTagTreeNodeChannelListTO> currentLinks = sqlSTBTagTreeNodeChannelListDAO
				.findBySTBTagTreeNodeId(connection.getConnection(),
						stbTagTreeNodeChannelListTO.getStbTagTreeNodeId());

		// For example, take a node linked to list A of type X and list B of type Y, given list C
		// of type X. The node loses the A link, keeps B and gains C. The break means at most one
		// existing link is removed.
		for (STBTagTreeNodeChannelListTO currentLink : currentLinks) {
			ChannelListTO currentLinkChannelListTO = configurationFacadeDelegate
					.findChannelList(currentLink.getChannelListId());
			if (channelListTO.getType() == currentLinkChannelListTO.getType()) {
				sqlSTBTagTreeNodeChannelListDAO.remove(connection
						.getConnection(), currentLink);
				break;
			}
		}
		// A DuplicateInstanceException from create is rethrown as InternalErrorException, so
		// callers only see the exceptions this method declares.
		try {
			sqlSTBTagTreeNodeChannelListDAO.create(connection.getConnection(),
					stbTagTreeNodeChannelListTO);
			return null;
		} catch (DuplicateInstanceException e) {
			throw new InternalErrorException(e);
		}
	}

}
