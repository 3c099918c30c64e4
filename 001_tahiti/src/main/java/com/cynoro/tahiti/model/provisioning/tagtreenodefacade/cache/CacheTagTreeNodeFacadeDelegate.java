/*
 * Wraps another TagTreeNodeFacadeDelegate and sends most of its lookups through a cache store.
 * Each read, except the two lookups by account device and by session accounting id, does the same
 * steps: it builds an action holding the wrapped delegate and the arguments, derives a string key
 * from those arguments, and passes the store for that query, the key and the action to
 * CacheProcessor.process. Each write runs its action directly against the wrapped delegate and
 * then calls refresh on the shared storage object, so cached reads and writes meet only through
 * that storage. The two uncached lookups call the wrapped delegate directly.
 */
package com.cynoro.tahiti.model.provisioning.tagtreenodefacade.cache;

import com.cynoro.tahiti.http.controller.session.AccountDeviceTO;
import com.cynoro.tahiti.model.configuration.channeldata.to.ChannelDataType;
import com.cynoro.tahiti.model.configuration.externalservicesfacade.cache.actions.FindTagTreeNodeInfoAction;
import com.cynoro.tahiti.model.configuration.externalservicesfacade.cache.actions.FindTagTreeNodeInfoByIdAction;
import com.cynoro.tahiti.model.provisioning.stbtag.to.STBTagTreeNodeTO;
import com.cynoro.tahiti.model.provisioning.stbtag.to.STBTagTreeTO;
import com.cynoro.tahiti.model.provisioning.stbtagchannellist.to.STBTagTreeNodeChannelListTO;
import com.cynoro.tahiti.model.provisioning.tagtreenodefacade.cache.actions.AddNodeDetailsToTagTreeAction;
import com.cynoro.tahiti.model.provisioning.tagtreenodefacade.cache.actions.FindAllChannelListsForSTBTagTreeNodeAction;
import com.cynoro.tahiti.model.provisioning.tagtreenodefacade.cache.actions.FindChannelListForSTBTagTreeNodeByTypeAction;
import com.cynoro.tahiti.model.provisioning.tagtreenodefacade.cache.actions.FindDefaultTagTreeAction;
import com.cynoro.tahiti.model.provisioning.tagtreenodefacade.cache.actions.FindHierarchyForSTBTagTreeNodeAction;
import com.cynoro.tahiti.model.provisioning.tagtreenodefacade.cache.actions.FindNodeIdForSTBTagTreeNodePathAction;
import com.cynoro.tahiti.model.provisioning.tagtreenodefacade.cache.actions.FindSTBTagTreeAction;
import com.cynoro.tahiti.model.provisioning.tagtreenodefacade.cache.actions.FindSTBTagTreeByTagTreeNodeIdsAction;
import com.cynoro.tahiti.model.provisioning.tagtreenodefacade.cache.actions.FindSTBTagTreeNodesByNameAction;
import com.cynoro.tahiti.model.provisioning.tagtreenodefacade.cache.actions.FindTagTreeNodeDetailsByIdAction;
import com.cynoro.tahiti.model.provisioning.tagtreenodefacade.cache.actions.RemoveNodeFromSTBTagTreeAction;
import com.cynoro.tahiti.model.provisioning.tagtreenodefacade.cache.actions.SetChannelListForSTBTagTreeNodeAction;
import com.cynoro.tahiti.model.provisioning.tagtreenodefacade.cache.actions.UnsetAllChannelListsForSTBTagTreeNodeAction;
import com.cynoro.tahiti.model.provisioning.tagtreenodefacade.cache.actions.UnsetChannelListForSTBTagTreeNodeByTypeAction;
import com.cynoro.tahiti.model.provisioning.tagtreenodefacade.cache.actions.UpdateSTBTagTreeNodeAction;
import com.cynoro.tahiti.model.provisioning.tagtreenodefacade.cache.actions.UpdateSTBTagTreeNodeLocationAction;
import com.cynoro.tahiti.model.provisioning.tagtreenodefacade.cache.actions.UpdateTagTreeNodeDetails;
import com.cynoro.tahiti.model.provisioning.tagtreenodefacade.delegate.TagTreeNodeFacadeDelegate;
import com.cynoro.tahiti.model.provisioning.tagtreenodefacade.exceptions.NotAllowedRootNodeRemovalException;
import com.cynoro.tahiti.model.provisioning.tagtreenodefacade.to.STBTagTree;
import com.cynoro.tahiti.model.provisioning.tagtreenodefacade.to.STBTagTreeNodeUpdateData;
import com.cynoro.tahiti.model.provisioning.tagtreenodefacade.to.STBTagTreeNodeUpdateLocation;
import com.cynoro.tahiti.model.provisioning.tagtreenodefacade.to.TagTreeNodeDetailsTO;
import com.cynoro.tahiti.model.provisioning.tagtreenodefacade.to.TagTreeNodeInfoTO;
import com.cynoro.tahiti.model.util.constants.Constants;
import com.cynoro.util.cache.CacheProcessor;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Holds no state beyond its two fields, and the constructor sets both of them once.
 */
public class CacheTagTreeNodeFacadeDelegate implements TagTreeNodeFacadeDelegate
{

    /**
     * The wrapped implementation. Every action built here is given this instance, and the two
     * uncached lookups call it directly. The constructor does not check it for null.
     */
    private TagTreeNodeFacadeDelegate delegate;
    /**
     * Obtained from CacheTagTreeNodeFacadeStorage.getInstance(). Read methods take one store per
     * query from it, and write methods call its refresh after a successful action.
     */
    private CacheTagTreeNodeFacadeStorage storage;

    public CacheTagTreeNodeFacadeDelegate(TagTreeNodeFacadeDelegate delegate)
    {
        super();
        this.delegate = delegate;
        this.storage = CacheTagTreeNodeFacadeStorage.getInstance();
    }

    @Override
    public TagTreeNodeDetailsTO findTagTreeNodeDetailsById(Long nodeId) throws InstanceNotFoundException,
            InternalErrorException
    {
        final FindTagTreeNodeDetailsByIdAction action = new FindTagTreeNodeDetailsByIdAction(delegate, nodeId);
        // The key is built before the try block, so a null nodeId throws NullPointerException
        // straight to the caller instead of being wrapped in InternalErrorException.
        final String key = nodeId.toString();
        final TagTreeNodeDetailsTO result;

        try
        {
            // Each query passes its own store from storage, so equal keys from different methods
            // go to different stores, such as the same node id here and in
            // findHierarchyForSTBTagTreeNode. The last argument is null in every cached lookup in
            // this class.
            result = CacheProcessor.process(storage.getTagTreeNodeDetailsById(), key, action,
                    null);
        }
        catch(InstanceNotFoundException e)
        {
            // Declared checked exceptions are rethrown unchanged. These specific catches must stay
            // above catch(Exception), because Java rejects a catch for a subclass placed after a
            // catch for its superclass.
            throw e;
        }
        catch(InternalErrorException e)
        {
            throw e;
        }
        catch(Exception e)
        {
            // Any other exception is wrapped, including runtime ones raised inside process or the
            // action, so callers only ever see the declared types.
            throw new InternalErrorException(e);
        }

        return result;
    }
    

    @Override
    public TagTreeNodeInfoTO findTagTreeNodeInfoById(Long id) throws InternalErrorException, InstanceNotFoundException
    {
        final FindTagTreeNodeInfoByIdAction action = new FindTagTreeNodeInfoByIdAction(delegate, id);
        final String key = id.toString();
        final TagTreeNodeInfoTO result;

        try
        {
            // This has the same flow as findTagTreeNodeDetailsById, but against the info-by-id
            // store. The two catches come in the other order, which does not change what reaches
            // the caller, since both simply rethrow.
            result = CacheProcessor.process(storage.getTagTreeNodeInfoById(), key, action, null);
        }
        catch(InternalErrorException e)
        {
            throw e;
        }
        catch(InstanceNotFoundException infe)
        {
            throw infe;
        }
        catch(Exception e)
        {
            throw new InternalErrorException(e);
        }

        return result;
    }

    @Override
    public STBTagTreeTO findDefaultTagTree() throws InternalErrorException
    {
        final FindDefaultTagTreeAction action = new FindDefaultTagTreeAction(delegate);
        // The key is a fixed constant, so every call hits the single entry for the default tree in
        // its store, whatever the caller passes.
        final String key = Constants.CACHE_KEY_ONE_ELEMENT;
        final STBTagTreeTO result;

        try
        {
            result = CacheProcessor.process(storage.getDefaultTagTree(), key, action, null);
        }
        catch(InternalErrorException e)
        {
            throw e;
        }
        catch(Exception e)
        {
            throw new InternalErrorException(e);
        }

        return result;

    }

    @Override
    public STBTagTree findSTBTagTree(String treeName) throws InstanceNotFoundException, InternalErrorException
    {
        final FindSTBTagTreeAction action = new FindSTBTagTreeAction(delegate, treeName);
        // The tree name is used unchanged as the key. It is computed without dereferencing, so a
        // null name reaches process rather than failing here.
        final String key = treeName;
        final STBTagTree result;

        try
        {
            result = CacheProcessor.process(storage.getStbTagTreesByName(), key, action, null);
        }
        catch(InstanceNotFoundException e)
        {
            throw e;
        }
        catch(InternalErrorException e)
        {
            throw e;
        }
        catch(Exception e)
        {
            throw new InternalErrorException(e);
        }

        return result;
    }

    @Override
    public STBTagTree findSTBTagTreeByTagTreeNodeIds(Collection<Long> tagTreeNodeIds)
            throws InstanceNotFoundException, InternalErrorException
    {
        final FindSTBTagTreeByTagTreeNodeIdsAction action = new FindSTBTagTreeByTagTreeNodeIdsAction(delegate,
                tagTreeNodeIds);
        final StringBuffer key;
        final List<Long> sortedTagTreeNodeIds;
        final STBTagTree result;

        /*
         * CREATE THE KEY FOR INSTANCE THE CACHE
         */
        sortedTagTreeNodeIds = new ArrayList<Long>(tagTreeNodeIds);
        // Sorting a copy makes the key independent of the order in which the caller's collection
        // iterates, and it leaves that collection untouched. For example, ids {7, 3} and {3, 7}
        // both give "<ID>3<ID>7". Duplicates are kept, so {3, 3} gives "<ID>3<ID>3", a different
        // key from {3}. An empty collection gives the empty string as key.
        Collections.sort(sortedTagTreeNodeIds);
        key = new StringBuffer("");
        for(Long id : sortedTagTreeNodeIds)
        {
            // The "<ID>" prefix before each id stops neighbouring ids from running together: 1
            // then 23 gives "<ID>1<ID>23", while 12 then 3 gives "<ID>12<ID>3".
            key.append(new StringBuilder("<ID>")
                .append(id)
                .toString());
        }

        /*
         * FIND ELEMENT
         */
        try
        {
            result = CacheProcessor.process(storage.getSTBTagTreeByTagTreeNodeIds(), key.toString(),
                    action, null);
        }
        catch(InstanceNotFoundException e)
        {
            throw e;
        }
        catch(InternalErrorException e)
        {
            throw e;
        }
        catch(Exception e)
        {
            throw new InternalErrorException(e);
        }

        return result;

    }

    @Override
    public Long findNodeIdForSTBTagTreeNodePath(String treeName, String[] path) throws InstanceNotFoundException,
            InternalErrorException
    {
        final FindNodeIdForSTBTagTreeNodePathAction action = new FindNodeIdForSTBTagTreeNodePathAction(delegate,
                treeName, path);

        // The key is the tree name, the marker "<P>", a "/", and then each path element followed
        // by "/". Tree "T" with path {"a", "b"} gives "T<P>/a/b/", and an empty path gives
        // "T<P>/". String.valueOf turns a null tree name into "null" rather than failing.
        String key = new StringBuilder(String.valueOf(treeName)).append("<P>")
            .append('/')
            .toString();
        
        // A null path array throws NullPointerException here, before the try block, so it is not
        // wrapped.
        for(int i = 0; i < path.length; i++)
        {
            key = new StringBuilder(String.valueOf(key)).append(path[i])
                .append("/")
                .toString();
        }

        final Long result;

        try
        {
            result = CacheProcessor.process(storage.getStbTagTreeNodeIdsByPath(), key, action, null);
        }
        catch(InstanceNotFoundException e)
        {
            throw e;
        }
        catch(InternalErrorException e)
        {
            throw e;
        }
        catch(Exception e)
        {
            throw new InternalErrorException(e);
        }

        return result;
    }

    @Override
    public List<Long> findHierarchyForSTBTagTreeNode(Long nodeId) throws InstanceNotFoundException,
            InternalErrorException
    {
        final FindHierarchyForSTBTagTreeNodeAction action = new FindHierarchyForSTBTagTreeNodeAction(delegate, nodeId);
        // This is keyed by node id alone, like the other id-keyed lookups, so a null nodeId fails
        // on toString before the try block.
        final String key = nodeId.toString();
        final List<Long> result;

        try
        {
            result = CacheProcessor.process(storage.getStbTagTreeNodeHierarchyById(), key, action, null);
        }
        catch(InstanceNotFoundException e)
        {
            throw e;
        }
        catch(InternalErrorException e)
        {
            throw e;
        }
        catch(Exception e)
        {
            throw new InternalErrorException(e);
        }

        return result;
    }

    
    @Override
    public Long findTagNodeId(AccountDeviceTO accountDeviceTO) throws InstanceNotFoundException,
            InternalErrorException
    {
        // This call is not cached: it goes straight to the wrapped delegate, and whatever that
        // throws reaches the caller unwrapped, runtime exceptions included.
        return delegate.findTagNodeId(accountDeviceTO);
    }
    
    @Override
    public Long findTagNodeIdBySessionAccountingId(String sessionAccountingId) throws InstanceNotFoundException,
            InternalErrorException
    {
        // Like findTagNodeId, this bypasses both the cache stores and the exception wrapping used
        // by the cached lookups.
        return delegate.findTagNodeIdBySessionAccountingId(sessionAccountingId);
    }
    
    @Override
    public TagTreeNodeDetailsTO addNodeDetailsToTagTree(final String treeName, final Long parentNode, final TagTreeNodeDetailsTO node)
            throws InstanceNotFoundException, DuplicateInstanceException, InternalErrorException
    {
        final AddNodeDetailsToTagTreeAction action = new AddNodeDetailsToTagTreeAction(delegate, treeName, parentNode, node);
        // Write methods call execute directly instead of going through CacheProcessor, so
        // exceptions from the action reach the caller unwrapped, with no InternalErrorException
        // wrapping.
        final TagTreeNodeDetailsTO result = action.execute();
        // refresh runs only after execute returns normally. If the action throws, refresh is
        // skipped and the exception propagates. The returned details are the action's result, not
        // a value read back through the cache.
        storage.refresh();
        return result;
    }

    @Override
    public void removeNodeFromSTBTagTree(final Long nodeId) throws InstanceNotFoundException,
            NotAllowedRootNodeRemovalException, InternalErrorException
    {
        final RemoveNodeFromSTBTagTreeAction action = new RemoveNodeFromSTBTagTreeAction(delegate, nodeId);
        // A NotAllowedRootNodeRemovalException from the action also skips the refresh that
        // follows.
        action.execute();
        storage.refresh();
    }

    @Override
    public void updateSTBTagTreeNode(final STBTagTreeNodeUpdateData nodeUpdateData) throws InstanceNotFoundException,
            DuplicateInstanceException, InternalErrorException
    {
        final UpdateSTBTagTreeNodeAction action = new UpdateSTBTagTreeNodeAction(delegate, nodeUpdateData);
        action.execute();
        // The refresh follows the action in every write, so anything that reads storage after this
        // method returns sees the state after refresh.
        storage.refresh();
    }

    @Override
    public void updateSTBTagTreeNodeLocation(final STBTagTreeNodeUpdateLocation nodeUpdateLocation)
            throws InstanceNotFoundException, DuplicateInstanceException, InternalErrorException
    {
        final UpdateSTBTagTreeNodeLocationAction action = new UpdateSTBTagTreeNodeLocationAction(delegate, nodeUpdateLocation);
        action.execute();
        storage.refresh();
    }

    @Override
    public TagTreeNodeDetailsTO updateTagTreeNodeDetails(TagTreeNodeDetailsTO tagTreeNodeDetailsTO) throws InstanceNotFoundException, DuplicateInstanceException, InternalErrorException {
        final UpdateTagTreeNodeDetails action = new UpdateTagTreeNodeDetails(delegate, tagTreeNodeDetailsTO);
        // The result is the value produced by the action. It is not looked up again after the
        // refresh below.
        final TagTreeNodeDetailsTO result = action.execute();
        storage.refresh();
        return result;
    }
    
    @Override
    public Collection<STBTagTreeNodeChannelListTO> findAllChannelListsForSTBTagTreeNode(Long tagTreeNodeId)
            throws InstanceNotFoundException, InternalErrorException
    {
        final FindAllChannelListsForSTBTagTreeNodeAction action = new FindAllChannelListsForSTBTagTreeNodeAction(
                delegate, tagTreeNodeId);
        // A null tagTreeNodeId throws NullPointerException here, outside the try block.
        final String key = tagTreeNodeId.toString();
        final Collection<STBTagTreeNodeChannelListTO> result;

        try
        {
            // The key is the node id alone, so this store is separate from the one keyed by id and
            // type in findChannelListForSTBTagTreeNodeByType, even for the same node.
            result = CacheProcessor.process(
                    storage.getStbTagTreeNodeChannelListById(), key, action, null);
        }
        catch(InstanceNotFoundException e)
        {
            throw e;
        }
        catch(InternalErrorException e)
        {
            throw e;
        }
        catch(Exception e)
        {
            throw new InternalErrorException(e);
        }

        return result;

    }

    @Override
    public STBTagTreeNodeChannelListTO findChannelListForSTBTagTreeNodeByType(Long tagTreeNodeId, ChannelDataType type)
            throws InstanceNotFoundException, InternalErrorException
    {
        final FindChannelListForSTBTagTreeNodeByTypeAction action = new FindChannelListForSTBTagTreeNodeByTypeAction(
                delegate, tagTreeNodeId, type);
        // String concatenation joins the id, "<TYPE>" and the type's string form: node 5 with a
        // type whose string form is "T" gives "5<TYPE>T". A null id or type becomes "null" instead
        // of throwing.
        final String key = tagTreeNodeId + "<TYPE>" + type;
        final STBTagTreeNodeChannelListTO result;

        try
        {
            result = CacheProcessor.process(
                    storage.getStbTagTreeNodeChannelListByIdAndType(), key, action, null);
        }
        catch(InstanceNotFoundException e)
        {
            throw e;
        }
        catch(InternalErrorException e)
        {
            throw e;
        }
        catch(Exception e)
        {
            throw new InternalErrorException(e);
        }

        return result;
    }

    @Override
    public void setChannelListForSTBTagTreeNode(STBTagTreeNodeChannelListTO stbTagTreeNodeChannelListTO)
            throws InstanceNotFoundException, InternalErrorException
    {
        final SetChannelListForSTBTagTreeNodeAction action = new SetChannelListForSTBTagTreeNodeAction(delegate,
                stbTagTreeNodeChannelListTO);
        action.execute();
        // Channel-list writes call the same storage-wide refresh as tree-node writes; no single
        // store is picked out.
        storage.refresh();
    }

    @Override
    public void unsetAllChannelListsForSTBTagTreeNode(Long tagTreeNodeId) throws InstanceNotFoundException,
            InternalErrorException
    {
        final UnsetAllChannelListsForSTBTagTreeNodeAction action = new UnsetAllChannelListsForSTBTagTreeNodeAction(
                delegate, tagTreeNodeId);
        action.execute();
        // As with the other writes, an exception from execute means refresh is not called.
        storage.refresh();
    }

    @Override
    public void unsetChannelListForSTBTagTreeNodeByType(Long tagTreeNodeId, ChannelDataType type)
            throws InstanceNotFoundException, InternalErrorException
    {
        final UnsetChannelListForSTBTagTreeNodeByTypeAction action = new UnsetChannelListForSTBTagTreeNodeByTypeAction(
            delegate, tagTreeNodeId, type);
        // The type is passed to the action unchecked. Any failure for a bad type comes from the
        // delegate, not from this method.
        action.execute();
        storage.refresh();
    }

    @Override
    public Collection<STBTagTreeNodeTO> findSTBTagTreeNodesByName(String name) throws InternalErrorException
    {
        final FindSTBTagTreeNodesByNameAction action = new FindSTBTagTreeNodesByNameAction(delegate, name);
        // The node name is used unchanged as the key, in a store separate from the one
        // findSTBTagTree uses for tree names.
        final String key = name;
        final Collection<STBTagTreeNodeTO> result;

        try
        {
            result = CacheProcessor.process(storage.getStbTagTreeNodesByName(), key,
                    action, null);
        }
        catch(InternalErrorException e)
        {
            throw e;
        }
        catch(Exception e)
        {
            // Only InternalErrorException is declared, so every other exception that comes out of
            // process is wrapped, checked ones included.
            throw new InternalErrorException(e);
        }

        return result;
    }

    @Override
    public Collection<TagTreeNodeInfoTO> findTagTreeNodeInfo(String treeName) throws InternalErrorException
    {
        final FindTagTreeNodeInfoAction action = new FindTagTreeNodeInfoAction(delegate, treeName);
        // The tree name is again the key, but in the tag-tree-node-info store, so the same name
        // maps to a separate entry from the one in findSTBTagTree.
        final String key = treeName;
        final Collection<TagTreeNodeInfoTO> result;

        try
        {
            result = CacheProcessor.process(storage.getTagTreeNodeInfo(), key, action,
                    null);
        }
        catch(InternalErrorException e)
        {
            throw e;
        }
        catch(Exception e)
        {
            // As in findSTBTagTreeNodesByName, all other exceptions are wrapped, because only
            // InternalErrorException is declared here.
            throw new InternalErrorException(e);
        }

        return result;
    }
}
