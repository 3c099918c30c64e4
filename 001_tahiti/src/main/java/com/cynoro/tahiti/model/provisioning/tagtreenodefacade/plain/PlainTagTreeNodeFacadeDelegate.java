/*
 * Gives the tag tree node facade a plain implementation: each method builds one action from its
 * arguments and passes it, with the delegate's data source, to PlainActionProcessor, which runs it
 * and returns its result. The class adds no fields of its own. The catch blocks go from narrowest
 * to widest, so each declared checked exception is caught and rethrown before the final catch of
 * Exception; without that order it would reach the caller wrapped in InternalErrorException.
 */
package com.cynoro.tahiti.model.provisioning.tagtreenodefacade.plain;

import com.cynoro.tahiti.http.controller.session.AccountDeviceTO;
import com.cynoro.tahiti.model.configuration.channeldata.to.ChannelDataType;
import com.cynoro.tahiti.model.provisioning.mappingfacade.plain.actions.FindTagNodeIdByStbIdAction;
import com.cynoro.tahiti.model.provisioning.stbtag.to.STBTagTreeNodeTO;
import com.cynoro.tahiti.model.provisioning.stbtag.to.STBTagTreeTO;
import com.cynoro.tahiti.model.provisioning.stbtagchannellist.to.STBTagTreeNodeChannelListTO;
import com.cynoro.tahiti.model.provisioning.tagtreenodefacade.delegate.TagTreeNodeFacadeDelegate;
import com.cynoro.tahiti.model.provisioning.tagtreenodefacade.exceptions.NotAllowedRootNodeRemovalException;
import com.cynoro.tahiti.model.provisioning.tagtreenodefacade.plain.actions.AddNodeDetailsToTagTreeAction;
import com.cynoro.tahiti.model.provisioning.tagtreenodefacade.plain.actions.FindAllChannelListsForSTBTagTreeNodeAction;
import com.cynoro.tahiti.model.provisioning.tagtreenodefacade.plain.actions.FindChannelListForSTBTagTreeNodeByTypeAction;
import com.cynoro.tahiti.model.provisioning.tagtreenodefacade.plain.actions.FindDefaultTagTreeAction;
import com.cynoro.tahiti.model.provisioning.tagtreenodefacade.plain.actions.FindHierarchyForSTBTagTreeNodeAction;
import com.cynoro.tahiti.model.provisioning.tagtreenodefacade.plain.actions.FindNodeIdForSTBTagTreeNodePathAction;
import com.cynoro.tahiti.model.provisioning.tagtreenodefacade.plain.actions.FindSTBTagTreeAction;
import com.cynoro.tahiti.model.provisioning.tagtreenodefacade.plain.actions.FindSTBTagTreeByTagTreeNodeIdsAction;
import com.cynoro.tahiti.model.provisioning.tagtreenodefacade.plain.actions.FindSTBTagTreeNodesByNameAction;
import com.cynoro.tahiti.model.provisioning.tagtreenodefacade.plain.actions.FindTagNodeIdBySessionAccountingIdAction;
import com.cynoro.tahiti.model.provisioning.tagtreenodefacade.plain.actions.FindTagTreeNodeDetailsByIdAction;
import com.cynoro.tahiti.model.provisioning.tagtreenodefacade.plain.actions.FindTagTreeNodeInfoAction;
import com.cynoro.tahiti.model.provisioning.tagtreenodefacade.plain.actions.FindTagTreeNodeInfoByIdAction;
import com.cynoro.tahiti.model.provisioning.tagtreenodefacade.plain.actions.RemoveNodeFromSTBTagTreeAction;
import com.cynoro.tahiti.model.provisioning.tagtreenodefacade.plain.actions.SetChannelListForSTBTagTreeNodeAction;
import com.cynoro.tahiti.model.provisioning.tagtreenodefacade.plain.actions.UnsetAllChannelListsForSTBTagTreeNodeAction;
import com.cynoro.tahiti.model.provisioning.tagtreenodefacade.plain.actions.UnsetChannelListForSTBTagTreeNodeByTypeAction;
import com.cynoro.tahiti.model.provisioning.tagtreenodefacade.plain.actions.UpdateSTBTagTreeNodeAction;
import com.cynoro.tahiti.model.provisioning.tagtreenodefacade.plain.actions.UpdateSTBTagTreeNodeLocationAction;
import com.cynoro.tahiti.model.provisioning.tagtreenodefacade.plain.actions.UpdateTagTreeNodeDetailsAction;
import com.cynoro.tahiti.model.provisioning.tagtreenodefacade.to.STBTagTree;
import com.cynoro.tahiti.model.provisioning.tagtreenodefacade.to.STBTagTreeNodeUpdateData;
import com.cynoro.tahiti.model.provisioning.tagtreenodefacade.to.STBTagTreeNodeUpdateLocation;
import com.cynoro.tahiti.model.provisioning.tagtreenodefacade.to.TagTreeNodeDetailsTO;
import com.cynoro.tahiti.model.provisioning.tagtreenodefacade.to.TagTreeNodeInfoTO;
import com.cynoro.tahiti.model.util.facade.FacadeDataSource;
import com.cynoro.tahiti.model.util.facade.PlainFacadeDelegate;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.PlainActionProcessor;

import java.util.Collection;
import java.util.List;

/**
 * Runs each facade call as the matching action of plain/actions, through PlainActionProcessor
 * against getDataSource(); an action that takes no connection runs on its own. Checked
 * exceptions the method declares are rethrown unchanged, and anything else is wrapped in
 * InternalErrorException. This class holds no cache.
 */
public class PlainTagTreeNodeFacadeDelegate extends PlainFacadeDelegate
        implements TagTreeNodeFacadeDelegate {

    /**
     * Passes null up, so what getDataSource() returns later is decided by PlainFacadeDelegate's
     * handling of a null argument.
     */
    public PlainTagTreeNodeFacadeDelegate() {
        super(null);
    }

    /**
     * Every method reads getDataSource() at call time, so the data source given here serves all
     * later calls on this instance.
     */
    public PlainTagTreeNodeFacadeDelegate(FacadeDataSource facadeDataSource) {
        super(facadeDataSource);
    }

    @Override
    public STBTagTreeTO findDefaultTagTree() throws InternalErrorException {
        // Only InternalErrorException is declared, so any other checked exception the action
        // throws reaches the caller wrapped.
        FindDefaultTagTreeAction action = new FindDefaultTagTreeAction();
        try {
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            // Rethrown as it is, so that the catch of Exception below does not wrap it a second
            // time.
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public TagTreeNodeDetailsTO findTagTreeNodeDetailsById(Long tagTreeNodeId)
            throws InstanceNotFoundException, InternalErrorException {
        // The id is passed to the action unchanged; this method does no null or range check of its
        // own.
        FindTagTreeNodeDetailsByIdAction action = new FindTagTreeNodeDetailsByIdAction(
                tagTreeNodeId);
        try {
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public TagTreeNodeInfoTO findTagTreeNodeInfoById(Long tagTreeNodeId)
            throws InstanceNotFoundException, InternalErrorException {
        // Works like findTagTreeNodeDetailsById, but the action returns a TagTreeNodeInfoTO. Both
        // declared exceptions pass through unwrapped.
        FindTagTreeNodeInfoByIdAction action = new FindTagTreeNodeInfoByIdAction(tagTreeNodeId);
        try {
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public STBTagTree findSTBTagTree(String treeName)
            throws InstanceNotFoundException, InternalErrorException {
        // Looks up the tree by its name instead of an id. An InstanceNotFoundException from the
        // action reaches the caller unwrapped.
        FindSTBTagTreeAction action = new FindSTBTagTreeAction(treeName);
        try {
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public Collection<TagTreeNodeInfoTO> findTagTreeNodeInfo(String treeName)
            throws InternalErrorException {
        // No InstanceNotFoundException is declared here. Any checked exception from the action
        // other than InternalErrorException, a not-found included, arrives as
        // InternalErrorException.
        FindTagTreeNodeInfoAction action = new FindTagTreeNodeInfoAction(treeName);
        try {
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public STBTagTree findSTBTagTreeByTagTreeNodeIds(Collection<Long> tagTreeNodeIds)
            throws InstanceNotFoundException, InternalErrorException {
        // The collection of node ids goes to the action as it is. This method neither checks it
        // for emptiness nor removes duplicates.
        FindSTBTagTreeByTagTreeNodeIdsAction action = new FindSTBTagTreeByTagTreeNodeIdsAction(
                tagTreeNodeIds);
        try {
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public Long findNodeIdForSTBTagTreeNodePath(String treeName, String[] path)
            throws InstanceNotFoundException, InternalErrorException {
        // The tree name and the path array go to the action together. This method does not copy
        // the array before handing it on.
        FindNodeIdForSTBTagTreeNodePathAction action = new FindNodeIdForSTBTagTreeNodePathAction(
                treeName, path);
        try {
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public Long findTagNodeId(AccountDeviceTO accountDeviceTO)
            throws InstanceNotFoundException, InternalErrorException {
        // Resolved by the mapping facade's action: the node of the device, else of its room,
        // else of the account's room, else of the session accounting.
        FindTagNodeIdByStbIdAction action = new FindTagNodeIdByStbIdAction(accountDeviceTO);
        try {
            // The whole AccountDeviceTO goes to the action from the mapping facade package. When
            // that action finds no node, its InstanceNotFoundException passes through unwrapped.
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public Long findTagNodeIdBySessionAccountingId(String sessionAccountingId)
            throws InstanceNotFoundException, InternalErrorException {
        // The session accounting id is a String and reaches the action unchecked.
        FindTagNodeIdBySessionAccountingIdAction action = new FindTagNodeIdBySessionAccountingIdAction(
                sessionAccountingId);
        try {
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public List<Long> findHierarchyForSTBTagTreeNode(Long nodeId)
            throws InstanceNotFoundException, InternalErrorException {
        FindHierarchyForSTBTagTreeNodeAction action = new FindHierarchyForSTBTagTreeNodeAction(
                nodeId);
        try {
            // The list is returned in the order the action built it. This method does no sorting
            // or filtering.
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public TagTreeNodeDetailsTO addNodeDetailsToTagTree(String treeName, Long parentNodeId,
            TagTreeNodeDetailsTO nodeDetails) throws InstanceNotFoundException,
            DuplicateInstanceException, InternalErrorException {
        // The returned details are what the action produced. This method does not return the
        // nodeDetails argument itself.
        AddNodeDetailsToTagTreeAction action = new AddNodeDetailsToTagTreeAction(
                treeName, parentNodeId, nodeDetails);
        try {
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (DuplicateInstanceException die) {
            // DuplicateInstanceException is caught separately, so callers can tell a clash of node
            // data apart from a missing tree or parent.
            throw die;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public void removeNodeFromSTBTagTree(Long nodeId) throws InstanceNotFoundException,
            NotAllowedRootNodeRemovalException, InternalErrorException {
        RemoveNodeFromSTBTagTreeAction action = new RemoveNodeFromSTBTagTreeAction(nodeId);
        try {
            // The result of process is discarded. Success is signalled only by returning without
            // an exception.
            PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (NotAllowedRootNodeRemovalException narnre) {
            // NotAllowedRootNodeRemovalException passes through unwrapped, so callers can tell a
            // refused root removal apart from a failure.
            throw narnre;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public void updateSTBTagTreeNode(STBTagTreeNodeUpdateData nodeUpdateData)
            throws InstanceNotFoundException, DuplicateInstanceException, InternalErrorException {
        // Applies the data update as one action. Not-found and duplicate errors keep their own
        // types for the caller.
        UpdateSTBTagTreeNodeAction action = new UpdateSTBTagTreeNodeAction(nodeUpdateData);
        try {
            PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (DuplicateInstanceException die) {
            throw die;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public void updateSTBTagTreeNodeLocation(STBTagTreeNodeUpdateLocation nodeUpdateLocation)
            throws InstanceNotFoundException, DuplicateInstanceException, InternalErrorException {
        // Works like updateSTBTagTreeNode, but with a location object. The nested-set bounds of
        // the nodes are updated inside the action, not here.
        UpdateSTBTagTreeNodeLocationAction action = new UpdateSTBTagTreeNodeLocationAction(
                nodeUpdateLocation);
        try {
            PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (DuplicateInstanceException die) {
            throw die;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public TagTreeNodeDetailsTO updateTagTreeNodeDetails(TagTreeNodeDetailsTO tagTreeNodeDetailsTO)
            throws InstanceNotFoundException, DuplicateInstanceException, InternalErrorException {
        // Unlike the other update methods, this one returns a result: the details TO that the
        // action produced.
        UpdateTagTreeNodeDetailsAction action = new UpdateTagTreeNodeDetailsAction(
                tagTreeNodeDetailsTO);
        try {
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (DuplicateInstanceException die) {
            throw die;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public Collection<STBTagTreeNodeChannelListTO> findAllChannelListsForSTBTagTreeNode(Long tagTreeNodeId)
            throws InstanceNotFoundException, InternalErrorException {
        // Returns the action's collection of channel-list rows for the node as it is. A missing
        // node gives InstanceNotFoundException.
        FindAllChannelListsForSTBTagTreeNodeAction action = new FindAllChannelListsForSTBTagTreeNodeAction(
                tagTreeNodeId);
        try {
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public STBTagTreeNodeChannelListTO findChannelListForSTBTagTreeNodeByType(Long tagTreeNodeId,
            ChannelDataType type) throws InstanceNotFoundException, InternalErrorException {
        // Narrows the lookup to one ChannelDataType. The id and the type both reach the action
        // unchecked.
        FindChannelListForSTBTagTreeNodeByTypeAction action = new FindChannelListForSTBTagTreeNodeByTypeAction(
                tagTreeNodeId, type);
        try {
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public void setChannelListForSTBTagTreeNode(STBTagTreeNodeChannelListTO stbTagTreeNodeChannelListTO)
            throws InstanceNotFoundException, InternalErrorException {
        // The whole channel-list TO goes to the action. The process result is discarded, because
        // the method is void.
        SetChannelListForSTBTagTreeNodeAction action = new SetChannelListForSTBTagTreeNodeAction(
                stbTagTreeNodeChannelListTO);
        try {
            PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public void unsetAllChannelListsForSTBTagTreeNode(Long tagTreeNodeId)
            throws InstanceNotFoundException, InternalErrorException {
        // Removes every channel list of the node in one action, so callers need not call the
        // by-type variant once for each type.
        UnsetAllChannelListsForSTBTagTreeNodeAction action = new UnsetAllChannelListsForSTBTagTreeNodeAction(
                tagTreeNodeId);
        try {
            PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public void unsetChannelListForSTBTagTreeNodeByType(Long tagTreeNodeId, ChannelDataType type)
            throws InstanceNotFoundException, InternalErrorException {
        // Works like unsetAllChannelListsForSTBTagTreeNode, but only the list of the given type is
        // targeted.
        UnsetChannelListForSTBTagTreeNodeByTypeAction action = new UnsetChannelListForSTBTagTreeNodeByTypeAction(
                tagTreeNodeId, type);
        try {
            PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public Collection<STBTagTreeNodeTO> findSTBTagTreeNodesByName(String name)
            throws InternalErrorException {
        // Returns a collection and declares only InternalErrorException. Any other checked
        // exception from the action therefore arrives wrapped.
        FindSTBTagTreeNodesByNameAction action = new FindSTBTagTreeNodesByNameAction(name);
        try {
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }
}
