/*
 * Inserts a subtree of tag nodes under an existing parent in a tree found by name, inside one
 * transaction. The top node is created first, then each level of children is sorted and created
 * depth-first. Each node is then given its optional time zone, video and audio channel lists and
 * default package. The result mirrors the input shape but carries the ids the DAO assigned. Time
 * zone and package come back from the create calls, while channel lists are echoed from the input.
 */
package com.cynoro.tahiti.model.provisioning.tagtreenodefacade.plain.actions;

import com.cynoro.tahiti.model.business.basicpackage.to.BasicPackageTO;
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
import com.cynoro.tahiti.model.util.facade.PlainFacadeDataSource;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Action to add details to a Tree of nodes
 * 
 * 
 */
public class AddNodeDetailsToTagTreeAction implements TransactionalPlainAction<TagTreeNodeDetailsTO> {
    /**
     * Name used to find the target tree. All new nodes are created with that tree's id.
     */
    private String treeName;
    /**
     * Existing node that the top of the new subtree is attached to. The nested children are
     * attached to their freshly created parents.
     */
    private Long parentId;
    /**
     * Subtree to insert. Each node's optional time zone, channel lists and package say which
     * settings to link after creation.
     */
    private TagTreeNodeDetailsTO node;

    public AddNodeDetailsToTagTreeAction(String treeName, Long parentId, TagTreeNodeDetailsTO node) {
        this.treeName = treeName;
        this.parentId = parentId;
        this.node = node;
    }

    /**
     * The top node is created with id -1 and left/right 0, and its position comes from the input
     * or is 0 when absent. Its whole subtree is inserted before its own details are linked.
     */
    @Override
    public TagTreeNodeDetailsTO execute(DataConnection connection) throws InstanceNotFoundException,
            DuplicateInstanceException, InternalErrorException {

        SQLSTBTagTreeDAO sqlTagTreeDAO = SQLSTBTagTreeDAOFactory.getDAO();
        SQLSTBTagTreeNodeDAO sqlTagTreeNodeDAO = SQLSTBTagTreeNodeDAOFactory.getDAO();

        STBTagTreeTO tagTreeTO = sqlTagTreeDAO.findByName(connection.getConnection(), this.treeName);
        Long tagTreeTOId = tagTreeTO.getId();
        // Create node
        STBTagTreeNodeTO insertNodeTO = new STBTagTreeNodeTO(new Long(-1), tagTreeTOId, this.node.getTagTreeNode()
                .getName(), 0, 0, this.parentId, this.node.getTagTreeNode().getPos() != null ? this.node
                .getTagTreeNode().getPos().intValue() : 0);
        insertNodeTO = sqlTagTreeNodeDAO.create(connection.getConnection(), insertNodeTO);

        // Add its children (if any)
        List<TagTreeNodeDetailsTO> children = insertChildren(connection, sqlTagTreeNodeDAO, tagTreeTOId,
                insertNodeTO.getId(), this.node.getTagTreeNode().getChildren());

        // Details are linked only after the node exists, because every call below keys on the id
        // the DAO returned.
        TimeZoneTO timeZoneTO = createTimezone(connection, insertNodeTO.getId(), this.node);
        createVideoChannelList(connection, insertNodeTO.getId(), this.node);
        createAudioChannelList(connection, insertNodeTO.getId(), this.node);
        BasicPackageTO packageTO = createDefaultPackage(connection, insertNodeTO.getId(), this.node);

        // Build result
        STBTagTreeNode result = new STBTagTreeNode(insertNodeTO.getId(), insertNodeTO.getName(), this.parentId,
                new Integer(insertNodeTO.getPos()), children);

        // Channel list entries are passed through from the input as given, while time zone and
        // package are the objects returned by their create calls.
        TagTreeNodeDetailsTO tagTreeNodeDetailsTO = new TagTreeNodeDetailsTO(timeZoneTO, result,
                this.node.getVideoChannelListTO(), this.node.getAudioChannelListTO(), packageTO);
        return tagTreeNodeDetailsTO;
    }

    /**
     * Copies the requested time zone id and code but binds the copy to the new node id. Returns
     * null when the input has no time zone.
     */
    private TimeZoneTO createTimezone(DataConnection connection, Long nodeId, TagTreeNodeDetailsTO node)
            throws DuplicateInstanceException, InternalErrorException {
        if (node.getTimeZoneTO() != null) {
            TimeZoneFacadeDelegate timeZoneFacadeDelegate = TimeZoneFacadeDelegateFactory
                    .getDelegate(new PlainFacadeDataSource(connection));

            TimeZoneTO timeZoneAux = new TimeZoneTO(node.getTimeZoneTO().getTimeZoneId(), node.getTimeZoneTO()
                    .getTimeZoneCode(), nodeId);
            return timeZoneFacadeDelegate.createTimeZone(timeZoneAux);
        }
        return null;
    }

    /**
     * Links the requested video list to the node. The link object holds only node id and list id,
     * so no type is passed here.
     */
    private void createVideoChannelList(DataConnection connection, Long nodeId, TagTreeNodeDetailsTO node)
            throws InternalErrorException, InstanceNotFoundException {

        if (node.getVideoChannelListTO() != null) {
            TagTreeNodeFacadeDelegate tagTreeNodeFacadeDelegate = TagTreeNodeFacadeDelegateFactory
                    .getDelegate(new PlainFacadeDataSource(connection));

            tagTreeNodeFacadeDelegate.setChannelListForSTBTagTreeNode(new STBTagTreeNodeChannelListTO(nodeId, node
                    .getVideoChannelListTO().getId()));
        }
    }

    /**
     * Same linking call as for video, using the audio list's id.
     */
    private void createAudioChannelList(DataConnection connection, Long nodeId, TagTreeNodeDetailsTO node)
            throws InternalErrorException, InstanceNotFoundException {

        if (node.getAudioChannelListTO() != null) {
            TagTreeNodeFacadeDelegate tagTreeNodeFacadeDelegate = TagTreeNodeFacadeDelegateFactory
                    .getDelegate(new PlainFacadeDataSource(connection));

            tagTreeNodeFacadeDelegate.setChannelListForSTBTagTreeNode(new STBTagTreeNodeChannelListTO(nodeId, node
                    .getAudioChannelListTO().getId()));
        }
    }

    /**
     * Registers the input package as the new node's default. The first argument of
     * DefaultBasicPackageTO is null, and the created record is returned. Returns null when no
     * package is given.
     */
    private BasicPackageTO createDefaultPackage(DataConnection connection, Long nodeId, TagTreeNodeDetailsTO node)
            throws InternalErrorException, InstanceNotFoundException {

        if (node.getPackageTO() != null) {
            ConfigurationFacadeDelegate configurationFacadeDelegate = ConfigurationFacadeDelegateFactory
                    .getDelegate(new PlainFacadeDataSource(connection));

            return configurationFacadeDelegate.createDefaultBasicPackageByTagNodeId(new DefaultBasicPackageTO(null,
                    node.getPackageTO().getId(), nodeId));
        }
        return null;
    }

    /**
     * Recursive and depth-first: a child's whole subtree and details are written before its next
     * sibling is inserted. Children are created with position -1. The returned node takes its
     * position from what the DAO reports back.
     */
    private List<TagTreeNodeDetailsTO> insertChildren(DataConnection connection, SQLSTBTagTreeNodeDAO dao, Long treeId,
            Long parentId, List<TagTreeNodeDetailsTO> children) throws InstanceNotFoundException,
            DuplicateInstanceException, InternalErrorException {
        List<TagTreeNodeDetailsTO> result = new ArrayList<TagTreeNodeDetailsTO>();

        // Reordenate the children before inserts
        List<TagTreeNodeDetailsTO> orderedChildren = orderChildren(children);

        for (TagTreeNodeDetailsTO child : orderedChildren) {
            STBTagTreeNodeTO insertNodeTO = new STBTagTreeNodeTO(new Long(-1), treeId, child.getTagTreeNode().getName(),
                    0, 0, parentId, -1);
            insertNodeTO = dao.create(connection.getConnection(), insertNodeTO);

            // Add its children (if any)
            List<TagTreeNodeDetailsTO> descendants = insertChildren(connection, dao, treeId, insertNodeTO.getId(),
                    child.getTagTreeNode().getChildren());
            // Build result
            STBTagTreeNode node = new STBTagTreeNode(insertNodeTO.getId(), insertNodeTO.getName(), parentId, new Integer(
                    insertNodeTO.getPos()), descendants);

            TimeZoneTO timeZoneTO = createTimezone(connection, insertNodeTO.getId(), child);
            createVideoChannelList(connection, insertNodeTO.getId(), child);
            createAudioChannelList(connection, insertNodeTO.getId(), child);
            BasicPackageTO packageTO = createDefaultPackage(connection, insertNodeTO.getId(), child);

            result.add(new TagTreeNodeDetailsTO(timeZoneTO, node, child.getVideoChannelListTO(), child
                    .getAudioChannelListTO(), packageTO));
        }

        return result;
    }

    /**
     * Sorts a copy, so the caller's list is untouched. A null position counts as 0. Non-negative
     * positions come first in ascending order, then negative ones nearest zero first. Example: [2,
     * -1, 0, -3, null] becomes [0, null, 2, -1, -3], and equal keys keep their input order because
     * Collections.sort is stable.
     */
    private List<TagTreeNodeDetailsTO> orderChildren(List<TagTreeNodeDetailsTO> children) {
        List<TagTreeNodeDetailsTO> orderedChildren = new ArrayList<TagTreeNodeDetailsTO>(children);
        Collections.sort(orderedChildren, new Comparator<TagTreeNodeDetailsTO>() {
            @Override
            public int compare(TagTreeNodeDetailsTO node1, TagTreeNodeDetailsTO node2) {
                int pos1 = (node1.getTagTreeNode().getPos() == null) ? 0 : node1.getTagTreeNode().getPos().intValue();

                int pos2 = (node2.getTagTreeNode().getPos() == null) ? 0 : node2.getTagTreeNode().getPos().intValue();

                if ((pos1 < 0) && (pos2 < 0)) {
                    return pos2 - pos1;
                }
                if ((pos1 >= 0) && (pos2 >= 0)) {
                    return pos1 - pos2;
                }
                // Alguno es negativo
                if ((pos1 < 0) && (pos2 >= 0)) {
                    return 1;
                }
                // pos1 >= 0 && pos2 < 0
                return -1;
            }
        });
        return orderedChildren;
    }
}
