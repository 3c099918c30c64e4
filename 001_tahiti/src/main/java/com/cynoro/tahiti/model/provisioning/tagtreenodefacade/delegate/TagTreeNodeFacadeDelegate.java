/*
 * Declares the operations on STB tag trees and their nodes: looking up trees, nodes, node ids and
 * hierarchies; adding, removing, updating and relocating nodes; and reading, setting and clearing
 * the channel lists attached to a node. Nodes are addressed by Long ids and trees by name strings.
 * Every method declares InternalErrorException, and a missing instance is reported through the
 * checked InstanceNotFoundException where it is declared. The cache action classes call five of
 * these methods unchanged from their execute methods.
 */
package com.cynoro.tahiti.model.provisioning.tagtreenodefacade.delegate;

import com.cynoro.tahiti.http.controller.session.AccountDeviceTO;
import com.cynoro.tahiti.model.configuration.channeldata.to.ChannelDataType;
import com.cynoro.tahiti.model.provisioning.stbtag.to.STBTagTreeNodeTO;
import com.cynoro.tahiti.model.provisioning.stbtag.to.STBTagTreeTO;
import com.cynoro.tahiti.model.provisioning.stbtagchannellist.to.STBTagTreeNodeChannelListTO;
import com.cynoro.tahiti.model.provisioning.tagtreenodefacade.exceptions.NotAllowedRootNodeRemovalException;
import com.cynoro.tahiti.model.provisioning.tagtreenodefacade.to.STBTagTree;
import com.cynoro.tahiti.model.provisioning.tagtreenodefacade.to.STBTagTreeNodeUpdateData;
import com.cynoro.tahiti.model.provisioning.tagtreenodefacade.to.STBTagTreeNodeUpdateLocation;
import com.cynoro.tahiti.model.provisioning.tagtreenodefacade.to.TagTreeNodeDetailsTO;
import com.cynoro.tahiti.model.provisioning.tagtreenodefacade.to.TagTreeNodeInfoTO;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Collection;
import java.util.List;

/**
 * Delegate interface for tag tree node facade operations.
 */
public interface TagTreeNodeFacadeDelegate {

    /**
     * The only lookup with no argument, and, like the two name searches returning collections, it
     * declares no InstanceNotFoundException.
     */
    public STBTagTreeTO findDefaultTagTree() throws InternalErrorException;

    public TagTreeNodeDetailsTO findTagTreeNodeDetailsById(
	    Long tagTreeNodeId) throws InstanceNotFoundException,
	    InternalErrorException;

    public TagTreeNodeInfoTO findTagTreeNodeInfoById(
	    Long tagTreeNodeId) throws InstanceNotFoundException,
	    InternalErrorException;

    public STBTagTree findSTBTagTree(String tagTreeNameKey)
    	throws InstanceNotFoundException, InternalErrorException;

    /**
     * Declares no InstanceNotFoundException, so a name with no match cannot be signalled through
     * that exception.
     */
    public Collection<TagTreeNodeInfoTO> findTagTreeNodeInfo(String tagTreeName)
    	throws InternalErrorException;

    public STBTagTree findSTBTagTreeByTagTreeNodeIds(
    	Collection<Long> tagTreeNodeIds) throws InstanceNotFoundException,
    	InternalErrorException;

    /**
     * Resolves a node id from a tree name plus an array of node names giving the path.
     */
    public Long findNodeIdForSTBTagTreeNodePath(String tagTreeName,
    	String[] nodeNamesPath) throws InstanceNotFoundException,
    	InternalErrorException;

    /**
     * This method and the next both return a node id, resolved here from an AccountDeviceTO and in
     * the next from a session accounting id string.
     */
    public java.lang.Long findTagNodeId(AccountDeviceTO accountDevice)
    	throws InstanceNotFoundException,
    	InternalErrorException;

    public java.lang.Long findTagNodeIdBySessionAccountingId(
	    String sessionAccountingId)
	    	throws InstanceNotFoundException,
	    	InternalErrorException;

    /**
     * Returns a List rather than a Collection, so the order of the ids is part of the result.
     */
    public List<Long> findHierarchyForSTBTagTreeNode(Long tagTreeNodeId)
    	throws InstanceNotFoundException, InternalErrorException;

    /**
     * Needs the tree name and parent node id as well as the details. It returns a
     * TagTreeNodeDetailsTO and declares DuplicateInstanceException.
     */
    public TagTreeNodeDetailsTO addNodeDetailsToTagTree(String tagTreeName,
    	Long parentNodeId, TagTreeNodeDetailsTO nodeDetails)
    	throws InstanceNotFoundException,
    	DuplicateInstanceException, InternalErrorException;

    /**
     * The only method declaring NotAllowedRootNodeRemovalException, so callers removing nodes must
     * handle that case apart from a missing node.
     */
    public void removeNodeFromSTBTagTree(Long nodeIdToRemove)
    	throws InstanceNotFoundException, NotAllowedRootNodeRemovalException,
    	InternalErrorException;

    public void updateSTBTagTreeNode(STBTagTreeNodeUpdateData nodeUpdateData)
    	throws InstanceNotFoundException, DuplicateInstanceException,
    	InternalErrorException;

    public void updateSTBTagTreeNodeLocation(
	    STBTagTreeNodeUpdateLocation nodeUpdateLocation)
	    	throws InstanceNotFoundException, DuplicateInstanceException,
	    	InternalErrorException;

    /**
     * Unlike the two void updates above, this returns a TagTreeNodeDetailsTO, which
     * UpdateTagTreeNodeDetails passes straight back as its own result.
     */
    public TagTreeNodeDetailsTO updateTagTreeNodeDetails(
	    TagTreeNodeDetailsTO tagTreeNodeDetails)
	    throws InstanceNotFoundException, DuplicateInstanceException,
	    InternalErrorException;

    public Collection<STBTagTreeNodeChannelListTO> findAllChannelListsForSTBTagTreeNode(
	    Long tagTreeNodeId) throws InstanceNotFoundException,
	    InternalErrorException;

    public STBTagTreeNodeChannelListTO findChannelListForSTBTagTreeNodeByType(
	    Long tagTreeNodeId, ChannelDataType type)
    	throws InstanceNotFoundException, InternalErrorException;

    /**
     * Takes a whole STBTagTreeNodeChannelListTO, while the unset methods below identify lists only
     * by node id and, optionally, a ChannelDataType.
     */
    public void setChannelListForSTBTagTreeNode(
	    STBTagTreeNodeChannelListTO channelList)
	    throws InstanceNotFoundException, InternalErrorException;

    public void unsetAllChannelListsForSTBTagTreeNode(Long tagTreeNodeId)
    	throws InstanceNotFoundException, InternalErrorException;

    /**
     * Called by UnsetChannelListForSTBTagTreeNodeByTypeAction. The node id and type together pick
     * one list, where unsetAllChannelListsForSTBTagTreeNode takes the id alone.
     */
    public void unsetChannelListForSTBTagTreeNodeByType(Long tagTreeNodeId,
    	ChannelDataType type) throws InstanceNotFoundException,
    	InternalErrorException;

    public Collection<STBTagTreeNodeTO> findSTBTagTreeNodesByName(String name)
    	throws InternalErrorException;

}
