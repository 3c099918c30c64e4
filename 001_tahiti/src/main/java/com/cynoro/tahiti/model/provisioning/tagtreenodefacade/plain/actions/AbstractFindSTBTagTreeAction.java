/*
 * Loads a tag tree and its node details as one nested object. Subclasses choose which tree to load
 * and supply its nodes as a flat list with left/right bounds, and execute turns that list into a
 * parent/child hierarchy. While building, each non-root node gets its own time zone, video and
 * audio channel lists and default package. The root's details are looked up separately afterwards
 * and attached at tree level. Missing time zones and default packages become null, while a failing
 * channel list lookup aborts the whole load.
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
import com.cynoro.tahiti.model.provisioning.stbtag.to.STBTagTreeNodeTO;
import com.cynoro.tahiti.model.provisioning.stbtag.to.STBTagTreeTO;
import com.cynoro.tahiti.model.provisioning.stbtagchannellist.to.STBTagTreeNodeChannelListTO;
import com.cynoro.tahiti.model.provisioning.tagtreenodefacade.delegate.TagTreeNodeFacadeDelegate;
import com.cynoro.tahiti.model.provisioning.tagtreenodefacade.delegate.TagTreeNodeFacadeDelegateFactory;
import com.cynoro.tahiti.model.provisioning.tagtreenodefacade.to.STBTagTree;
import com.cynoro.tahiti.model.provisioning.tagtreenodefacade.to.STBTagTreeNode;
import com.cynoro.tahiti.model.provisioning.tagtreenodefacade.to.TagTreeNodeDetailsTO;
import com.cynoro.tahiti.model.util.facade.PlainFacadeDataSource;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * Action to find a tree of nodes
 */
public abstract class AbstractFindSTBTagTreeAction implements NonTransactionalPlainAction<STBTagTree> {
    /**
     * Builds the node hierarchy first, then attaches the tree-level time zone, channel lists and
     * default package, which are looked up with the root node id.
     */
    @Override
    public STBTagTree execute(DataConnection connection) throws InstanceNotFoundException, InternalErrorException {
        STBTagTreeTO tagTreeTO = findTagTreeTO(connection);
        List<STBTagTreeNodeTO> tagTreeNodeTOs = getTagTreeNodeTOs(connection, tagTreeTO);
        STBTagTreeNode root = buildNodesStructure(tagTreeNodeTOs, connection);

        // With an empty node list there is no root, so the tree-level details are looked up by the
        // tree's own id instead.
        Long rootId = root != null ? root.getId() : tagTreeTO.getId();
        TimeZoneTO timeZoneTO = findTimeZone(connection, rootId);
        ChannelListTO videoChannelList = findVideoChannelsList(connection, rootId);
        ChannelListTO audioChannelList = findAudioChannelsList(connection, rootId);
        BasicPackageTO defaultPackage = findDefaultBasicPackage(connection, rootId);

        TagTreeNodeDetailsTO tagTreeNodeDetailsTO = new TagTreeNodeDetailsTO(timeZoneTO, root,
                videoChannelList, audioChannelList, defaultPackage);

        return new STBTagTree(tagTreeTO.getId(), tagTreeTO.getName(), tagTreeNodeDetailsTO);
    }

    /**
     * Supplies the tree header. Its id and name become the id and name of the returned STBTagTree.
     */
    protected abstract STBTagTreeTO findTagTreeTO(DataConnection connection) throws InstanceNotFoundException,
            InternalErrorException;

    /**
     * Must return the nodes ancestors-first by left bound, because buildNodesStructure treats the
     * first element as the root and finds each parent on a stack of earlier nodes.
     */
    protected abstract List<STBTagTreeNodeTO> getTagTreeNodeTOs(DataConnection connection, STBTagTreeTO tagTreeTO)
            throws InstanceNotFoundException, InternalErrorException;

    /**
     * Rebuilds the hierarchy from left/right bounds with a stack of open ancestors. Example:
     * root(1,8), A(2,5), B(3,4), C(6,7). A gets parent root and is pushed. B gets parent A and is
     * a leaf, since 3+1=4. For C, A's right 5 < 7, so A is popped and root becomes the parent.
     * Returns null for an empty list.
     */
    protected STBTagTreeNode buildNodesStructure(List<STBTagTreeNodeTO> nodeTOs, DataConnection connection)
            throws InternalErrorException, InstanceNotFoundException {

        Stack<StackHolder> stack = new Stack<StackHolder>();
        STBTagTreeNode root = null;
        STBTagTreeNode parent = null;
        boolean first = true;
        for (STBTagTreeNodeTO nodeTO : nodeTOs) {
            if (first) {
                // The root is created without detail lookups. execute fetches its details
                // separately so they sit at tree level, not among the children.
                root = new STBTagTreeNode(nodeTO.getId(), nodeTO.getName(), null, new Integer(nodeTO.getPos()),
                        new ArrayList<TagTreeNodeDetailsTO>());
                stack.push(new StackHolder(root, nodeTO));
                parent = root;
                first = false;
            } else {
                // Find parent
                parent = stack.peek().node;
                // Any entry whose right bound is below the current node's cannot enclose it, so it
                // is closed and dropped until an enclosing ancestor is on top.
                while (!stack.isEmpty() && stack.peek().nodeTO.getRight() < nodeTO.getRight()) {
                    stack.pop();
                    parent = stack.peek().node;
                }
                // Create internal structure
                STBTagTreeNode node = new STBTagTreeNode(nodeTO.getId(), nodeTO.getName(), parent.getId(), new Integer(
                        nodeTO.getPos()), new ArrayList<TagTreeNodeDetailsTO>());
                TimeZoneTO timeZoneTO = findTimeZone(connection, nodeTO.getId());
                ChannelListTO videoChannelList = findVideoChannelsList(connection, nodeTO.getId());
                ChannelListTO audioChannelList = findAudioChannelsList(connection, nodeTO.getId());
                BasicPackageTO defaultPackage = findDefaultBasicPackage(connection, nodeTO.getId());

                // Children are stored wrapped with their own details, so each child entry carries
                // its node and that node's settings together.
                parent.getChildren().add(
                        new TagTreeNodeDetailsTO(timeZoneTO, node, videoChannelList, audioChannelList, defaultPackage));
                // Only nodes with descendants are pushed. A leaf has right = left + 1 and can
                // never be a parent.
                if (nodeTO.getLeft() + 1 != nodeTO.getRight()) {
                    stack.push(new StackHolder(node, nodeTO));
                }
            }
        }

        return root;
    }

    /**
     * A node without a time zone gives null rather than an error. Other failures still propagate
     * as InternalErrorException.
     */
    private TimeZoneTO findTimeZone(DataConnection connection, Long nodeId) throws InternalErrorException {
        TimeZoneTO timeZoneTO = null;
        try {
            TimeZoneFacadeDelegate timeZoneFacadeDelegate = TimeZoneFacadeDelegateFactory
                    .getDelegate(new PlainFacadeDataSource(connection));
            timeZoneTO = timeZoneFacadeDelegate.findTimeZoneByTagNodeId(nodeId);
        } catch (InstanceNotFoundException e) {
            // No time zone for this node
        }
        return timeZoneTO;
    }

    /**
     * Only the list id and type are filled in, and the name is left null. A missing link returns
     * null, but an InstanceNotFoundException from the delegate is not caught.
     */
    private ChannelListTO findVideoChannelsList(DataConnection connection, Long nodeId) throws InternalErrorException,
            InstanceNotFoundException {
        TagTreeNodeFacadeDelegate tagTreeNodeFacadeDelegate = TagTreeNodeFacadeDelegateFactory
                .getDelegate(new PlainFacadeDataSource(connection));
        STBTagTreeNodeChannelListTO tagTreeNodeVideoChannelListTO = tagTreeNodeFacadeDelegate
                .findChannelListForSTBTagTreeNodeByType(nodeId, ChannelDataType.VIDEO);
        if (tagTreeNodeVideoChannelListTO != null) {
            return new ChannelListTO(tagTreeNodeVideoChannelListTO.getChannelListId(), null, ChannelDataType.VIDEO);
        }
        return null;
    }

    /**
     * Same as the video lookup but for the AUDIO type, with the same null and exception behaviour.
     */
    private ChannelListTO findAudioChannelsList(DataConnection connection, Long nodeId) throws InternalErrorException,
            InstanceNotFoundException {
        TagTreeNodeFacadeDelegate tagTreeNodeFacadeDelegate = TagTreeNodeFacadeDelegateFactory
                .getDelegate(new PlainFacadeDataSource(connection));
        STBTagTreeNodeChannelListTO tagTreeNodeAudioChannelListTO = tagTreeNodeFacadeDelegate
                .findChannelListForSTBTagTreeNodeByType(nodeId, ChannelDataType.AUDIO);
        if (tagTreeNodeAudioChannelListTO != null) {
            return new ChannelListTO(tagTreeNodeAudioChannelListTO.getChannelListId(), null, ChannelDataType.AUDIO);
        }
        return null;
    }

    /**
     * A node without a default package gives null instead of failing the whole tree load.
     */
    private BasicPackageTO findDefaultBasicPackage(DataConnection connection, Long nodeId) throws InternalErrorException {

        try {
            ConfigurationFacadeDelegate configurationFacadeDelegate = ConfigurationFacadeDelegateFactory
                    .getDelegate(new PlainFacadeDataSource(connection));
            return configurationFacadeDelegate.findDefaultBasicPackageByTagNodeId(nodeId);
        } catch (InstanceNotFoundException infe) {
            return null;
        }
    }

    /**
     * Keeps the built node next to its source row, so the stack can compare right bounds and still
     * hand back the node to use as parent.
     */
    private class StackHolder {
        STBTagTreeNode node;
        STBTagTreeNodeTO nodeTO;

        StackHolder(STBTagTreeNode node, STBTagTreeNodeTO nodeTO) {
            this.node = node;
            this.nodeTO = nodeTO;
        }
    }
}
