/*
 * Applies a partial update to one set-top-box tag tree node inside a caller-supplied transaction
 * and returns the node's refreshed details. execute renames and/or relocates the node through the
 * node DAO, creates any children sent in the request, then reloads the node and its direct
 * children. For each new child and then for the node itself, timezone, video and audio channel
 * lists and default basic package are written through facade delegates built on the same
 * DataConnection, so every write shares one connection. The returned details echo the request's
 * timezone, channel lists and package instead of reading them back.
 */
package com.cynoro.tahiti.model.provisioning.tagtreenodefacade.plain.actions;

import com.cynoro.tahiti.model.configuration.channeldata.to.ChannelDataType;
import com.cynoro.tahiti.model.configuration.channellist.to.ChannelListTO;
import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegate;
import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegateFactory;
import com.cynoro.tahiti.model.configuration.defaultbasicpackage.to.DefaultBasicPackageTO;
import com.cynoro.tahiti.model.configuration.timezone.to.TimeZoneTO;
import com.cynoro.tahiti.model.configuration.timezonefacade.delegate.TimeZoneFacadeDelegate;
import com.cynoro.tahiti.model.configuration.timezonefacade.delegate.TimeZoneFacadeDelegateFactory;
import com.cynoro.tahiti.model.provisioning.stbtag.dao.SQLSTBTagTreeDAO;
import com.cynoro.tahiti.model.provisioning.stbtag.dao.SQLSTBTagTreeDAOFactory;
import com.cynoro.tahiti.model.provisioning.stbtag.dao.SQLSTBTagTreeNodeDAO;
import com.cynoro.tahiti.model.provisioning.stbtag.dao.SQLSTBTagTreeNodeDAOFactory;
import com.cynoro.tahiti.model.provisioning.stbtag.to.STBTagTreeNodeTO;
import com.cynoro.tahiti.model.provisioning.stbtag.to.STBTagTreeTO;
import com.cynoro.tahiti.model.provisioning.stbtagchannellist.to.STBTagTreeNodeChannelListTO;
import com.cynoro.tahiti.model.provisioning.tagtreenodefacade.delegate.TagTreeNodeFacadeDelegate;
import com.cynoro.tahiti.model.provisioning.tagtreenodefacade.delegate.TagTreeNodeFacadeDelegateFactory;
import com.cynoro.tahiti.model.provisioning.tagtreenodefacade.to.STBTagTreeNode;
import com.cynoro.tahiti.model.provisioning.tagtreenodefacade.to.TagTreeNodeDetailsTO;
import com.cynoro.tahiti.model.util.constants.Constants;
import com.cynoro.tahiti.model.util.facade.PlainFacadeDataSource;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

import java.util.ArrayList;
import java.util.List;

public class UpdateTagTreeNodeDetailsAction
implements TransactionalPlainAction<TagTreeNodeDetailsTO> {

	/**
	 * Request data: the node's fields, optional new children, and per-node settings. execute reads
	 * it both as the update input and as the source of the settings echoed in the result.
	 */
	private TagTreeNodeDetailsTO  tagTreeNodeDetailsTO;

	public UpdateTagTreeNodeDetailsAction( TagTreeNodeDetailsTO tagTreeNodeDetailsTO ) {

		this.tagTreeNodeDetailsTO = tagTreeNodeDetailsTO;
	}

	@Override
	public TagTreeNodeDetailsTO execute(DataConnection dataConnection)
			throws InstanceNotFoundException, DuplicateInstanceException,
			InternalErrorException {

		SQLSTBTagTreeNodeDAO sqlSTBTagTreeNodeDAO = SQLSTBTagTreeNodeDAOFactory.getDAO();

		// The TO built from this node passes null for the tree id and -1 for two int fields; a
		// missing position also becomes -1, while a missing parent id stays null.
		STBTagTreeNode tagTreeNode = tagTreeNodeDetailsTO.getTagTreeNode();

		/* Actualiza el nombre del nodo */
		STBTagTreeNodeTO tagTreeNodeTO = new STBTagTreeNodeTO(
			tagTreeNode.getId(),
			null,
			tagTreeNode.getName(),
			-1,
			-1,
			tagTreeNode.getParentId(),
			tagTreeNode.getPos() == null ? -1 : tagTreeNode.getPos().intValue()
		);

		// Stays null when neither a name nor a location is sent, in which case the node is
		// reloaded further down; when both are sent, the location result replaces the rename
		// result.
		STBTagTreeNodeTO updated = null;
		if ( tagTreeNode.getName() != null ) {
			updated = sqlSTBTagTreeNodeDAO.updateData(dataConnection.getConnection(), tagTreeNodeTO);
		}

		/* Actualiza localización del nodo */
		if ( tagTreeNode.getParentId() != null || tagTreeNode.getPos() != null ) {
			// Runs when either the parent id or the position is present, so a request with only a
			// position still passes the null parent id along in the TO.
			updated = sqlSTBTagTreeNodeDAO.updateLocation(dataConnection.getConnection(), tagTreeNodeTO);
		}


		/* Crea los nodos hijos que se enviaron en la estructura */
		if ( tagTreeNode.getChildren() != null && tagTreeNode.getChildren().size() > 0 ) {
			SQLSTBTagTreeDAO sqlTagTreeDAO = SQLSTBTagTreeDAOFactory.getDAO();
			// The tree is looked up once by the constant name before the loop, and every new child
			// is created in that tree.
			STBTagTreeTO tagTreeTO = 
					sqlTagTreeDAO.findByName(dataConnection.getConnection(), Constants.DEFAULT_STBTAGTREE);
			for ( TagTreeNodeDetailsTO childNode : tagTreeNode.getChildren() ) {

				// Only the child's name is used: the id is null so create assigns it, the parent
				// is the edited node, and the position is -1. Any children nested under the child
				// are not read.
				STBTagTreeNodeTO createdTagTreeNodeTO = sqlSTBTagTreeNodeDAO.create(
						dataConnection.getConnection(),
						new STBTagTreeNodeTO(
							null,
							tagTreeTO.getId(),
							childNode.getTagTreeNode().getName(),
							-1,
							-1,
							tagTreeNodeTO.getId(),
							-1
						)
				);

				// Settings are applied with the generated id right after each child is created. A
				// child sent without channel lists or package goes through the same clearing
				// branches as the parent, and its package assignment is deleted.
				updateTimezone( dataConnection, createdTagTreeNodeTO.getId(), childNode );
				updateVideoChannelList( dataConnection, createdTagTreeNodeTO.getId(), childNode );
				updateAudioChannelList ( dataConnection, createdTagTreeNodeTO.getId(), childNode );
				updateDefaultBasicPackage( dataConnection, createdTagTreeNodeTO.getId(), childNode );
			}
		}

		// Guarantees updated is non-null before its fields are read below, as long as find returns
		// the node.
		if ( updated == null ) {
			updated = sqlSTBTagTreeNodeDAO.find(dataConnection.getConnection(), tagTreeNodeTO.getId());
		}

		// Read after the creation loop, so the list holds both existing children and those just
		// created.
		List<STBTagTreeNodeTO> children = sqlSTBTagTreeNodeDAO.findChildren(dataConnection.getConnection(), tagTreeNodeTO.getId());
		List<TagTreeNodeDetailsTO> childrenResult = new ArrayList<TagTreeNodeDetailsTO>();

		for ( STBTagTreeNodeTO child : children ) {
			TimeZoneTO timeZoneTO = findTimeZone( dataConnection, child.getId() );
			ChannelListTO videoChannelList = findVideoChannelsList( dataConnection, child.getId() );
			ChannelListTO audioChannelList = findAudioChannelsList( dataConnection, child.getId() );
			// Children are built with null children of their own, so the result is only one level
			// deep. Their details also carry a null package, unlike the parent.
			STBTagTreeNode childTagTreeNode = new STBTagTreeNode( 
					child.getId(), 
					child.getName(), 
					child.getParentId(), 
					new Integer(child.getPos()), 
					null
			);
			childrenResult.add( new TagTreeNodeDetailsTO( timeZoneTO, childTagTreeNode, videoChannelList, audioChannelList, null ) );

		}

		STBTagTreeNode stbTagTreeNodeResult = new STBTagTreeNode(
				updated.getId(),
				updated.getName(),
				updated.getParentId(),
				new Integer(updated.getPos()),
				childrenResult
		);

		// The parent's own settings are written after the child list is built. A null video or
		// audio list in the request removes the existing assignment, and a missing package deletes
		// the node's default package. A missing timezone leaves the current one untouched.
		updateTimezone( dataConnection, stbTagTreeNodeResult.getId(), this.tagTreeNodeDetailsTO );
		updateVideoChannelList( dataConnection, stbTagTreeNodeResult.getId(), this.tagTreeNodeDetailsTO );
		updateAudioChannelList ( dataConnection, stbTagTreeNodeResult.getId(), this.tagTreeNodeDetailsTO );
		updateDefaultBasicPackage( dataConnection, stbTagTreeNodeResult.getId(), this.tagTreeNodeDetailsTO );

		// The settings are copied from the request, not read back, so they match what was sent,
		// nulls included.
		TagTreeNodeDetailsTO result = new TagTreeNodeDetailsTO(
				this.tagTreeNodeDetailsTO.getTimeZoneTO(), 
				stbTagTreeNodeResult, 
				this.tagTreeNodeDetailsTO.getVideoChannelListTO(),
				this.tagTreeNodeDetailsTO.getAudioChannelListTO(),
				this.tagTreeNodeDetailsTO.getPackageTO()
		);

		return result;
	}

	/**
	 * Returns a TO with only the list id and VIDEO type (the name is null), or null when the node
	 * has no video list. Unlike findTimeZone, a not-found exception from the delegate propagates.
	 */
	private ChannelListTO findVideoChannelsList( DataConnection dataConnection, Long nodeId ) 
			throws InternalErrorException, InstanceNotFoundException {

		TagTreeNodeFacadeDelegate tagTreeNodeFacadeDelegate = 
				TagTreeNodeFacadeDelegateFactory.
				getDelegate(new PlainFacadeDataSource(dataConnection));

		STBTagTreeNodeChannelListTO tagTreeNodeVideoChannelListTO = 
				tagTreeNodeFacadeDelegate.
				findChannelListForSTBTagTreeNodeByType( nodeId, ChannelDataType.VIDEO );

		if ( tagTreeNodeVideoChannelListTO != null ) {
			return new ChannelListTO( tagTreeNodeVideoChannelListTO.getChannelListId(), null, ChannelDataType.VIDEO );
		} 
		return null;
	}

	/**
	 * Same lookup as the video version, for the AUDIO type.
	 */
	private ChannelListTO findAudioChannelsList( DataConnection dataConnection, Long nodeId )
			throws InternalErrorException, InstanceNotFoundException {

		TagTreeNodeFacadeDelegate tagTreeNodeFacadeDelegate = 
				TagTreeNodeFacadeDelegateFactory.
				getDelegate(new PlainFacadeDataSource(dataConnection));

		STBTagTreeNodeChannelListTO tagTreeNodeAudioChannelListTO = 
				tagTreeNodeFacadeDelegate.
				findChannelListForSTBTagTreeNodeByType( nodeId, ChannelDataType.AUDIO );

		if ( tagTreeNodeAudioChannelListTO != null ) {
			return new ChannelListTO( tagTreeNodeAudioChannelListTO.getChannelListId(), null, ChannelDataType.AUDIO );
		} 
		return null;
	}

	/**
	 * A not-found exception is swallowed, so a node without a timezone yields null rather than an
	 * error.
	 */
	private TimeZoneTO findTimeZone( DataConnection dataConnection, Long nodeId ) 
			throws InternalErrorException {

		TimeZoneTO timeZoneTO = null;

		try {
			TimeZoneFacadeDelegate timeZoneFacadeDelegate = 
					TimeZoneFacadeDelegateFactory.
					getDelegate(new PlainFacadeDataSource(dataConnection));
			timeZoneTO = timeZoneFacadeDelegate.findTimeZoneByTagNodeId( nodeId );
		} catch ( InstanceNotFoundException infe ) {}

		return timeZoneTO;
	}

	/**
	 * Acts only when the request carries a timezone code. Example: the node already has timezone
	 * row 7, and code X is sent; row 7 is updated with code X and keeps its tag node id. With no
	 * row, a new one is created for nodeId with a null id.
	 */
	private void updateTimezone ( DataConnection dataConnection, Long nodeId, TagTreeNodeDetailsTO node ) 
			throws InternalErrorException, InstanceNotFoundException, DuplicateInstanceException {

		if ( node.getTimeZoneTO() != null && node.getTimeZoneTO().getTimeZoneCode() != null ) {

			TimeZoneFacadeDelegate timeZoneFacadeDelegate = 
					TimeZoneFacadeDelegateFactory.
					getDelegate(new PlainFacadeDataSource(dataConnection));
			TimeZoneTO timeZoneTO = findTimeZone( dataConnection, nodeId );

			if ( timeZoneTO != null ) {
				timeZoneTO = new TimeZoneTO( timeZoneTO.getTimeZoneId(), node.getTimeZoneTO().getTimeZoneCode(), timeZoneTO.getTagTreeNodeId());
				timeZoneFacadeDelegate.updateTimeZone( timeZoneTO );
			} else {
				timeZoneTO = new TimeZoneTO( null, node.getTimeZoneTO().getTimeZoneCode(), nodeId );
				timeZoneFacadeDelegate.createTimeZone( timeZoneTO );
			}
		}
	}

	/**
	 * A list given in the request is assigned by its id alone; the type is not passed in the TO.
	 * Without a list, any existing VIDEO assignment is removed, and a not-found from the lookup or
	 * the removal is ignored.
	 */
	private void updateVideoChannelList ( DataConnection dataConnection, Long nodeId, TagTreeNodeDetailsTO node ) 
			throws InternalErrorException, InstanceNotFoundException {

		TagTreeNodeFacadeDelegate tagTreeNodeFacadeDelegate = 
				TagTreeNodeFacadeDelegateFactory.
				getDelegate(new PlainFacadeDataSource(dataConnection));

		if ( node.getVideoChannelListTO() != null ) {

			tagTreeNodeFacadeDelegate.setChannelListForSTBTagTreeNode( 
					new STBTagTreeNodeChannelListTO(
							nodeId, 
							node.getVideoChannelListTO().getId()
					)
			);
		} else {
			try {
				STBTagTreeNodeChannelListTO channelListTO = 
						tagTreeNodeFacadeDelegate.findChannelListForSTBTagTreeNodeByType( nodeId, ChannelDataType.VIDEO );
				if ( channelListTO != null ) {
					tagTreeNodeFacadeDelegate.unsetChannelListForSTBTagTreeNodeByType( nodeId, ChannelDataType.VIDEO );
				}
			} catch ( InstanceNotFoundException infe ) {}
		}
	}

	/**
	 * Mirrors the video method for AUDIO assignments.
	 */
	private void updateAudioChannelList ( DataConnection dataConnection, Long nodeId, TagTreeNodeDetailsTO node ) 
			throws InternalErrorException, InstanceNotFoundException {

		TagTreeNodeFacadeDelegate tagTreeNodeFacadeDelegate = 
				TagTreeNodeFacadeDelegateFactory.
				getDelegate(new PlainFacadeDataSource(dataConnection));

		if ( node.getAudioChannelListTO() != null ) {

			tagTreeNodeFacadeDelegate.setChannelListForSTBTagTreeNode( 
					new STBTagTreeNodeChannelListTO(
							nodeId, 
							node.getAudioChannelListTO().getId()
					)
			);
		} else {
			try {
				STBTagTreeNodeChannelListTO channelListTO = 
						tagTreeNodeFacadeDelegate.findChannelListForSTBTagTreeNodeByType( nodeId, ChannelDataType.AUDIO );
				if ( channelListTO != null ) {
					tagTreeNodeFacadeDelegate.unsetChannelListForSTBTagTreeNodeByType( nodeId, ChannelDataType.AUDIO );
				}
			} catch ( InstanceNotFoundException infe ) {}
		}
	}

	/**
	 * Returns null instead of throwing when the node has no default basic package.
	 */
	private DefaultBasicPackageTO findDefaultBasicPackage( DataConnection dataConnection, Long nodeId )
			throws InternalErrorException {

		try {
			ConfigurationFacadeDelegate configurationFacadeDelegate = 
					ConfigurationFacadeDelegateFactory.getDelegate(
							new PlainFacadeDataSource( dataConnection )
					);
			return configurationFacadeDelegate.findDefaultBasicPackageConfigurationByTagNodeId( nodeId );
		} catch ( InstanceNotFoundException infe ) {
			return null;
		}
	}

	/**
	 * A package with an id either updates the existing row, keeping that row's id, or creates one
	 * with a null id. A missing package or package id deletes the node's default package outright.
	 */
	private void updateDefaultBasicPackage( DataConnection dataConnection, Long nodeId, TagTreeNodeDetailsTO node )
			throws InternalErrorException, InstanceNotFoundException, DuplicateInstanceException {

		ConfigurationFacadeDelegate configurationFacadeDelegate = 
				ConfigurationFacadeDelegateFactory.getDelegate(
						new PlainFacadeDataSource( dataConnection )
				);

		if ( node.getPackageTO() != null && node.getPackageTO().getId() != null ) {

			DefaultBasicPackageTO defaultBasicPackageTO = this.findDefaultBasicPackage(
					dataConnection,
					nodeId
			);

			if ( defaultBasicPackageTO != null ) {
				configurationFacadeDelegate.updateDefaultBasicPackageByTagNodeId(
						new DefaultBasicPackageTO(
							defaultBasicPackageTO.getId(),
							node.getPackageTO().getId(),
							nodeId
						)
				);
			} else {
				configurationFacadeDelegate.createDefaultBasicPackageByTagNodeId(
						new DefaultBasicPackageTO(
							null,
							node.getPackageTO().getId(),
							nodeId
						)
				);
			}

		} else {
			configurationFacadeDelegate.deleteDefaultBasicPackageByTagNodeId( nodeId );
		}
	}
}
