/*
 * Assembles a details view of one tag tree node: the node row from the node DAO, its time zone,
 * its video and audio channel lists and its default basic package. Each related lookup goes
 * through a facade delegate built over a PlainFacadeDataSource wrapping the same connection.
 * Optional parts come back as null fields instead of failing the whole call. The exception is a
 * not-found error from a channel list lookup, which is passed on.
 */
package com.cynoro.tahiti.model.provisioning.tagtreenodefacade.plain.actions;

import com.cynoro.tahiti.model.business.basicpackage.to.BasicPackageTO;
import com.cynoro.tahiti.model.configuration.channeldata.to.ChannelDataType;
import com.cynoro.tahiti.model.configuration.channellist.to.ChannelListTO;
import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegate;
import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegateFactory;
import com.cynoro.tahiti.model.configuration.timezone.to.TimeZoneTO;
import com.cynoro.tahiti.model.configuration.timezonefacade.delegate.TimeZoneFacadeDelegate;
import com.cynoro.tahiti.model.configuration.timezonefacade.delegate.TimeZoneFacadeDelegateFactory;
import com.cynoro.tahiti.model.provisioning.stbtag.dao.SQLSTBTagTreeNodeDAO;
import com.cynoro.tahiti.model.provisioning.stbtag.dao.SQLSTBTagTreeNodeDAOFactory;
import com.cynoro.tahiti.model.provisioning.stbtag.to.STBTagTreeNodeTO;
import com.cynoro.tahiti.model.provisioning.stbtagchannellist.to.STBTagTreeNodeChannelListTO;
import com.cynoro.tahiti.model.provisioning.tagtreenodefacade.delegate.TagTreeNodeFacadeDelegate;
import com.cynoro.tahiti.model.provisioning.tagtreenodefacade.delegate.TagTreeNodeFacadeDelegateFactory;
import com.cynoro.tahiti.model.provisioning.tagtreenodefacade.to.STBTagTreeNode;
import com.cynoro.tahiti.model.provisioning.tagtreenodefacade.to.TagTreeNodeDetailsTO;
import com.cynoro.tahiti.model.util.facade.PlainFacadeDataSource;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

public class FindTagTreeNodeDetailsByIdAction
		implements
			NonTransactionalPlainAction<TagTreeNodeDetailsTO> {

	/** Tag Tree Node's primary key */
	private Long nodeId;

	public FindTagTreeNodeDetailsByIdAction(Long nodeId) {
		this.nodeId = nodeId;
	}

	// -------------------------------------------------- Action

	public TagTreeNodeDetailsTO execute(DataConnection connection) throws InstanceNotFoundException,
	InternalErrorException {
		
		SQLSTBTagTreeNodeDAO sqlSTBTagTreeNodeDAO = SQLSTBTagTreeNodeDAOFactory
				.getDAO();

		// Read before the related lookups; only its id, name, parent id and position are used
		// later.
		STBTagTreeNodeTO tagTreeNodeTO = sqlSTBTagTreeNodeDAO.find(connection.getConnection(), nodeId);

		// The helpers use the constructor's nodeId, not the row just read, so they do not depend
		// on tagTreeNodeTO.
		TimeZoneTO timeZoneTO = findTimeZone(connection, nodeId);
		ChannelListTO videoChannelList = findVideoChannelsList(connection, nodeId);
		ChannelListTO audioChannelList = findAudioChannelsList(connection, nodeId);
		BasicPackageTO basicPackageTO = findDefaultBasicPackage(connection, nodeId);
		
		// The position is boxed into an Integer and the last constructor argument is null, so the
		// returned node carries nothing in that slot.
		STBTagTreeNode stbTagTreeNode = new STBTagTreeNode(tagTreeNodeTO
				.getId(), tagTreeNodeTO.getName(), tagTreeNodeTO.getParentId(),
				new Integer(tagTreeNodeTO.getPos()), null);
		
		return new TagTreeNodeDetailsTO(timeZoneTO, stbTagTreeNode,
				videoChannelList, audioChannelList, basicPackageTO);
		
	}

	/**
	 * Returns null when the time zone facade throws InstanceNotFoundException for the node; an
	 * InternalErrorException still propagates.
	 */
	private TimeZoneTO findTimeZone(DataConnection connection, Long nodeId) throws InternalErrorException {
			try {
				TimeZoneFacadeDelegate timeZoneFacadeDelegate =
					TimeZoneFacadeDelegateFactory.getDelegate(new PlainFacadeDataSource(connection));

				return timeZoneFacadeDelegate.findTimeZoneByTagNodeId(nodeId);
			} catch (InstanceNotFoundException infe) {
				return null;
			}
	}
	
	/**
	 * Asks the tag tree node facade for the node's VIDEO link. If there is one, it returns a
	 * ChannelListTO holding just that link's channel list id and the VIDEO type, with the middle
	 * constructor argument null; with no link it returns null. Not-found errors are not caught
	 * here.
	 */
	private ChannelListTO findVideoChannelsList(DataConnection connection, Long nodeId) throws InternalErrorException,
		InstanceNotFoundException {

		TagTreeNodeFacadeDelegate tagTreeNodeFacadeDelegate =
			TagTreeNodeFacadeDelegateFactory.getDelegate(new PlainFacadeDataSource(connection));

		STBTagTreeNodeChannelListTO tagTreeNodeVideoChannelListTO = 
			tagTreeNodeFacadeDelegate.findChannelListForSTBTagTreeNodeByType(nodeId, ChannelDataType.VIDEO);
		if (tagTreeNodeVideoChannelListTO != null) {

			return new ChannelListTO(
					tagTreeNodeVideoChannelListTO.getChannelListId(), null, ChannelDataType.VIDEO);
		}
		return null;
	}

	/**
	 * Same as the video case but for AUDIO; each call builds its own delegate over the same
	 * connection.
	 */
	private ChannelListTO findAudioChannelsList(DataConnection connection, Long nodeId) throws InternalErrorException,
		InstanceNotFoundException {

		TagTreeNodeFacadeDelegate tagTreeNodeFacadeDelegate =
			TagTreeNodeFacadeDelegateFactory.getDelegate(new PlainFacadeDataSource(connection));

		STBTagTreeNodeChannelListTO tagTreeNodeAudioChannelListTO = 
			tagTreeNodeFacadeDelegate.findChannelListForSTBTagTreeNodeByType(nodeId, ChannelDataType.AUDIO);
		if (tagTreeNodeAudioChannelListTO != null) {

			return new ChannelListTO(
					tagTreeNodeAudioChannelListTO.getChannelListId(), null, ChannelDataType.AUDIO);
		}
		return null;
	}

	/**
	 * Returns null when the configuration facade throws InstanceNotFoundException for the node's
	 * default basic package.
	 */
	private BasicPackageTO findDefaultBasicPackage(DataConnection connection, Long nodeId) 
		throws InternalErrorException {
		
			try {
				ConfigurationFacadeDelegate configurationFacadeDelegate = 
					ConfigurationFacadeDelegateFactory.getDelegate(new PlainFacadeDataSource(connection));

				return configurationFacadeDelegate.findDefaultBasicPackageByTagNodeId(nodeId);
			} catch (InstanceNotFoundException infe) {
				return null;
			}
		
	}

}
