/*
 * Every facade call builds one action from its arguments and runs it through PlainActionProcessor
 * against a DataSource looked up by name on each call. The returned Object is then cast to the
 * method's result type. Exceptions of the declared types pass through unchanged, and anything
 * else, including a ClassCastException from the cast, comes out wrapped in InternalErrorException.
 * Overloads build on the plain reads: a filtered read runs the plain query and keeps matching
 * nodes in memory. An I18N read hands the plain or filtered result, this delegate and the locales
 * to Transforms. The only state is the data source name.
 */
package com.cynoro.tahiti.catalog.catalogmanagerfacade.plain;

import com.cynoro.tahiti.catalog.catalogmanagerfacade.delegate.CatalogManagerFacadeDelegate;
import com.cynoro.tahiti.catalog.catalogmanagerfacade.filter.CatalogFilter;
import com.cynoro.tahiti.catalog.catalogmanagerfacade.plain.actions.AddNodeAction;
import com.cynoro.tahiti.catalog.catalogmanagerfacade.plain.actions.AddNodeNameAction;
import com.cynoro.tahiti.catalog.catalogmanagerfacade.plain.actions.CreateCatalogAction;
import com.cynoro.tahiti.catalog.catalogmanagerfacade.plain.actions.DeleteCatalogAction;
import com.cynoro.tahiti.catalog.catalogmanagerfacade.plain.actions.DeleteNodeAction;
import com.cynoro.tahiti.catalog.catalogmanagerfacade.plain.actions.DeleteNodeAssetAction;
import com.cynoro.tahiti.catalog.catalogmanagerfacade.plain.actions.DeleteNodeNameAction;
import com.cynoro.tahiti.catalog.catalogmanagerfacade.plain.actions.ExistsCatalogAction;
import com.cynoro.tahiti.catalog.catalogmanagerfacade.plain.actions.FindAllCatalogTreesAction;
import com.cynoro.tahiti.catalog.catalogmanagerfacade.plain.actions.FindAllNodesAction;
import com.cynoro.tahiti.catalog.catalogmanagerfacade.plain.actions.FindCatalogTreeNodeAssetsByCatalogTreeNodeIdAction;
import com.cynoro.tahiti.catalog.catalogmanagerfacade.plain.actions.FindCatalogTreeNodeByCatalogTreeNodeAssetIdAction;
import com.cynoro.tahiti.catalog.catalogmanagerfacade.plain.actions.FindCatalogTreeNodeByCatalogTreeNodeIdAction;
import com.cynoro.tahiti.catalog.catalogmanagerfacade.plain.actions.FindCatalogTreeNodeByCatalogTreeNodeNameIdAction;
import com.cynoro.tahiti.catalog.catalogmanagerfacade.plain.actions.FindCatalogTreeNodeNameByCatalogTreeNodeNameIdAction;
import com.cynoro.tahiti.catalog.catalogmanagerfacade.plain.actions.FindCatalogTreeNodeNamesByCatalogTreeNodeIdAction;
import com.cynoro.tahiti.catalog.catalogmanagerfacade.plain.actions.FindCatalogTreeNodeRolesByCatalogTreeNodeIdAction;
import com.cynoro.tahiti.catalog.catalogmanagerfacade.plain.actions.FindChildrenNodesAction;
import com.cynoro.tahiti.catalog.catalogmanagerfacade.plain.actions.FindParentNodeAction;
import com.cynoro.tahiti.catalog.catalogmanagerfacade.plain.actions.FindRootNodesAction;
import com.cynoro.tahiti.catalog.catalogmanagerfacade.plain.actions.MoveDownCatalogTreeNodeAction;
import com.cynoro.tahiti.catalog.catalogmanagerfacade.plain.actions.MoveUpCatalogTreeNodeAction;
import com.cynoro.tahiti.catalog.catalogmanagerfacade.plain.actions.UpdateCatalogTreeAction;
import com.cynoro.tahiti.catalog.catalogmanagerfacade.plain.actions.UpdateCatalogTreeNodeRoles;
import com.cynoro.tahiti.catalog.catalogmanagerfacade.plain.actions.UpdateI18nNodeAction;
import com.cynoro.tahiti.catalog.catalogmanagerfacade.plain.actions.UpdateManualOrderNodeAction;
import com.cynoro.tahiti.catalog.catalogmanagerfacade.plain.actions.UpdateNodeAction;
import com.cynoro.tahiti.catalog.catalogmanagerfacade.plain.actions.UpdateNodeAssetAction;
import com.cynoro.tahiti.catalog.catalogmanagerfacade.plain.actions.UpdateNodeNameAction;
import com.cynoro.tahiti.catalog.catalogmanagerfacade.to.CatalogTreeNodeDetailsTO;
import com.cynoro.tahiti.catalog.catalogmanagerfacade.to.CustomCatalogTreeNodeRoleTO;
import com.cynoro.tahiti.catalog.catalogmanagerfacade.to.I18NCatalogTreeNodeTO;
import com.cynoro.tahiti.catalog.catalogmanagerfacade.util.Transforms;
import com.cynoro.tahiti.catalog.catalogtree.to.CatalogTreeTO;
import com.cynoro.tahiti.catalog.catalogtreenode.to.CatalogTreeNodeTO;
import com.cynoro.tahiti.catalog.catalogtreenodeasset.to.CatalogTreeNodeAssetTO;
import com.cynoro.tahiti.catalog.catalogtreenodename.to.CatalogTreeNodeNameTO;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataSourceLocator;
import com.cynoro.util.sql.PlainActionProcessor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

import javax.sql.DataSource;

/**
 * Runs each facade call as the matching action of plain/actions through PlainActionProcessor on
 * the named data source. Holds no cache: CacheCatalogManagerFacadeDelegate wraps it. The I18N
 * variants pick each node's name through Transforms; the filtered variants keep the nodes the
 * filter accepts.
 */
public class PlainCatalogManagerFacadeDelegate implements CatalogManagerFacadeDelegate {

    /**
     * Set only by the constructor and resolved through DataSourceLocator on every call, never
     * cached as a DataSource.
     */
    private String dataSourceName;

    public PlainCatalogManagerFacadeDelegate(String dataSourceName) {
        this.dataSourceName = dataSourceName;
    }

    /**
     * Called inside each method's try, so an InternalErrorException from the lookup reaches the
     * caller unchanged.
     */
    private DataSource getDataSource() throws InternalErrorException {
        return DataSourceLocator.getDataSource(dataSourceName);
    }

    /**
     * Builds a new list, in the input's iteration order, of the nodes for which the filter returns
     * true. The input is left unchanged, and an empty input gives an empty list.
     */
    private static Collection<CatalogTreeNodeTO> filter(Collection<CatalogTreeNodeTO> catalogTreeNodeTOs,
            CatalogFilter catalogFilter) {
        Collection<CatalogTreeNodeTO> result = new ArrayList<CatalogTreeNodeTO>();
        for (CatalogTreeNodeTO catalogTreeNodeTO : catalogTreeNodeTOs) {
            if (catalogFilter.filter(catalogTreeNodeTO)) {
                result.add(catalogTreeNodeTO);
            }
        }
        return result;
    }

    /**
     * Catches go from the declared types to Exception. A DuplicateInstanceException or
     * InternalErrorException is rethrown as it is, and any other exception, checked or runtime, is
     * wrapped, so callers only see declared types.
     */
    public void createCatalog(CatalogTreeTO catalogTreeTO) throws DuplicateInstanceException, InternalErrorException {
        CreateCatalogAction action = new CreateCatalogAction(catalogTreeTO);
        try {
            PlainActionProcessor.process(getDataSource(), action);
        } catch (DuplicateInstanceException e) {
            throw e;
        } catch (InternalErrorException e) {
            throw e;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * The result is cast to Boolean and unboxed inside the try, so a null or non-Boolean result
     * comes out as InternalErrorException, not as a NullPointerException.
     */
    public boolean existsCatalog(String catalogTreeName) throws InternalErrorException {
        ExistsCatalogAction action = new ExistsCatalogAction(catalogTreeName);
        try {
            return ((Boolean) PlainActionProcessor.process(getDataSource(), action)).booleanValue();
        } catch (InternalErrorException e) {
            throw e;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Removes by catalog tree name. An InstanceNotFoundException from the action reaches the
     * caller as it is, so callers can tell a missing catalog from a failed call.
     */
    public void deleteCatalog(String catalogTreeName) throws InstanceNotFoundException, InternalErrorException {
        DeleteCatalogAction action = new DeleteCatalogAction(catalogTreeName);
        try {
            PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException e) {
            throw e;
        } catch (InternalErrorException e) {
            throw e;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Returns the node object the action yields rather than the argument passed in.
     */
    public CatalogTreeNodeTO addNode(CatalogTreeNodeTO catalogTreeNodeTO) throws InstanceNotFoundException, InternalErrorException {
        AddNodeAction action = new AddNodeAction(catalogTreeNodeTO);
        try {
            return (CatalogTreeNodeTO) PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException e) {
            throw e;
        } catch (InternalErrorException e) {
            throw e;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * The add call with three declared exception types; each passes through unchanged and only
     * other exceptions are wrapped.
     */
    public CatalogTreeNodeNameTO addNodeName(CatalogTreeNodeNameTO catalogTreeNodeNameTO) throws DuplicateInstanceException, InstanceNotFoundException, InternalErrorException {
        AddNodeNameAction action = new AddNodeNameAction(catalogTreeNodeNameTO);
        try {
            return (CatalogTreeNodeNameTO) PlainActionProcessor.process(getDataSource(), action);
        } catch (DuplicateInstanceException e) {
            throw e;
        } catch (InstanceNotFoundException e) {
            throw e;
        } catch (InternalErrorException e) {
            throw e;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Same three pass-through exceptions as addNodeName, but nothing is returned, so the caller
     * keeps only its own copy of the name.
     */
    public void updateNodeName(CatalogTreeNodeNameTO catalogTreeNodeNameTO) throws DuplicateInstanceException, InstanceNotFoundException, InternalErrorException {
        UpdateNodeNameAction action = new UpdateNodeNameAction(catalogTreeNodeNameTO);
        try {
            PlainActionProcessor.process(getDataSource(), action);
        } catch (DuplicateInstanceException e) {
            throw e;
        } catch (InstanceNotFoundException e) {
            throw e;
        } catch (InternalErrorException e) {
            throw e;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Works on a plain CatalogTreeNodeTO; the I18N form of the node is written by updateI18nNode
     * below, through a separate action.
     */
    public void updateNode(CatalogTreeNodeTO catalogTreeNodeTO) throws InstanceNotFoundException, InternalErrorException {
        UpdateNodeAction action = new UpdateNodeAction(catalogTreeNodeTO);
        try {
            PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException e) {
            throw e;
        } catch (InternalErrorException e) {
            throw e;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Takes the I18N node as it is and lets the action store it; InstanceNotFoundException passes
     * through unchanged.
     */
    public void updateI18nNode(I18NCatalogTreeNodeTO i18nCatalogTreeNodeTO) throws InstanceNotFoundException, InternalErrorException {
        UpdateI18nNodeAction action = new UpdateI18nNodeAction(i18nCatalogTreeNodeTO);
        try {
            PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException e) {
            throw e;
        } catch (InternalErrorException e) {
            throw e;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Updates one asset row through its own action. Removal of an asset by id is deleteNodeAsset,
     * further down.
     */
    public void updateNodeAsset(CatalogTreeNodeAssetTO catalogTreeNodeAssetTO) throws InstanceNotFoundException, InternalErrorException {
        UpdateNodeAssetAction action = new UpdateNodeAssetAction(catalogTreeNodeAssetTO);
        try {
            PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException e) {
            throw e;
        } catch (InternalErrorException e) {
            throw e;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * The names are handed to the action in the collection's iteration order, so the order the
     * caller's collection yields is the order the action receives.
     */
    public void updateManualOrderNode(Long catalogTreeNodeId, Collection<String> itemNamesOrder) throws InstanceNotFoundException, InternalErrorException {
        UpdateManualOrderNodeAction action = new UpdateManualOrderNodeAction(catalogTreeNodeId, itemNamesOrder);
        try {
            PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException e) {
            throw e;
        } catch (InternalErrorException e) {
            throw e;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Removes a node by its id alone. A not-found node reaches the caller as
     * InstanceNotFoundException; other failures arrive as InternalErrorException.
     */
    public void deleteNode(Long catalogTreeNodeId) throws InstanceNotFoundException, InternalErrorException {
        DeleteNodeAction action = new DeleteNodeAction(catalogTreeNodeId);
        try {
            PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException e) {
            throw e;
        } catch (InternalErrorException e) {
            throw e;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Removes a single node name by its own id, not by the node's id.
     */
    public void deleteNodeName(Long catalogTreeNodeNameId) throws InstanceNotFoundException, InternalErrorException {
        DeleteNodeNameAction action = new DeleteNodeNameAction(catalogTreeNodeNameId);
        try {
            PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException e) {
            throw e;
        } catch (InternalErrorException e) {
            throw e;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Takes only the node id; the mirror call below runs MoveDownCatalogTreeNodeAction with the
     * same exception handling.
     */
    public void moveUpCatalogTreeNode(Long catalogTreeNodeId) throws InstanceNotFoundException, InternalErrorException {
        MoveUpCatalogTreeNodeAction action = new MoveUpCatalogTreeNodeAction(catalogTreeNodeId);
        try {
            PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException e) {
            throw e;
        } catch (InternalErrorException e) {
            throw e;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    public void moveDownCatalogTreeNode(Long catalogTreeNodeId) throws InstanceNotFoundException, InternalErrorException {
        MoveDownCatalogTreeNodeAction action = new MoveDownCatalogTreeNodeAction(catalogTreeNodeId);
        try {
            PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException e) {
            throw e;
        } catch (InternalErrorException e) {
            throw e;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * The cast to a generic Collection is unchecked. Only the Collection type is tested here, so a
     * wrong element type would fail at the caller, outside this try.
     */
    public Collection<CatalogTreeNodeTO> findAllNodes(String catalogTreeName) throws InternalErrorException {
        FindAllNodesAction action = new FindAllNodesAction(catalogTreeName);
        try {
            return (Collection<CatalogTreeNodeTO>) PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException e) {
            throw e;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Reads the plain nodes first, then passes them with this delegate to Transforms. The locales
     * list runs from the highest priority to the lowest.
     */
    public Collection<I18NCatalogTreeNodeTO> findAllNodes(String catalogTreeName, List<Locale> localesSortedByPriorityDesc) throws InternalErrorException {
        return Transforms.getI18NCatalogTreeNodeTOs(this, findAllNodes(catalogTreeName),
                localesSortedByPriorityDesc);
    }

    /**
     * Filtering happens in memory after the full read, so every node of the tree is loaded even
     * when the filter keeps only a few.
     */
    public Collection<CatalogTreeNodeTO> findAllNodes(String catalogTreeName, CatalogFilter catalogFilter) throws InternalErrorException {
        return filter(findAllNodes(catalogTreeName), catalogFilter);
    }

    /**
     * Filters before the transform, so Transforms only handles the nodes the filter keeps.
     */
    public Collection<I18NCatalogTreeNodeTO> findAllNodes(String catalogTreeName, CatalogFilter catalogFilter, List<Locale> localesSortedByPriorityDesc) throws InternalErrorException {
        return Transforms.getI18NCatalogTreeNodeTOs(this, findAllNodes(catalogTreeName, catalogFilter),
                localesSortedByPriorityDesc);
    }

    /**
     * Unlike findAllNodes, this read declares InstanceNotFoundException, which passes through from
     * the action.
     */
    public Collection<CatalogTreeNodeTO> findRootNodes(String catalogTreeName) throws InstanceNotFoundException, InternalErrorException {
        FindRootNodesAction action = new FindRootNodesAction(catalogTreeName);
        try {
            return (Collection<CatalogTreeNodeTO>) PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException e) {
            throw e;
        } catch (InternalErrorException e) {
            throw e;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * A not-found from the plain read ends the call before Transforms runs, so no partial I18N
     * result is returned.
     */
    public Collection<I18NCatalogTreeNodeTO> findRootNodes(String catalogTreeName, List<Locale> localesSortedByPriorityDesc) throws InstanceNotFoundException, InternalErrorException {
        return Transforms.getI18NCatalogTreeNodeTOs(this, findRootNodes(catalogTreeName),
                localesSortedByPriorityDesc);
    }

    /**
     * Same in-memory filter as the findAllNodes variant, applied to the root nodes only.
     */
    public Collection<CatalogTreeNodeTO> findRootNodes(String catalogTreeName, CatalogFilter catalogFilter) throws InstanceNotFoundException, InternalErrorException {
        return filter(findRootNodes(catalogTreeName), catalogFilter);
    }

    /**
     * Filter first, then transform, as in the findAllNodes variant with both arguments.
     */
    public Collection<I18NCatalogTreeNodeTO> findRootNodes(String catalogTreeName, CatalogFilter catalogFilter, List<Locale> localesSortedByPriorityDesc) throws InstanceNotFoundException, InternalErrorException {
        return Transforms.getI18NCatalogTreeNodeTOs(this, findRootNodes(catalogTreeName, catalogFilter),
                localesSortedByPriorityDesc);
    }

    /**
     * Reads the children of the given node; InstanceNotFoundException from the action passes
     * through unchanged.
     */
    public Collection<CatalogTreeNodeTO> findChildrenNodes(Long catalogTreeNodeId) throws InstanceNotFoundException, InternalErrorException {
        FindChildrenNodesAction action = new FindChildrenNodesAction(catalogTreeNodeId);
        try {
            return (Collection<CatalogTreeNodeTO>) PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException e) {
            throw e;
        } catch (InternalErrorException e) {
            throw e;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Plain children read, then Transforms with this delegate and the locales in descending
     * priority.
     */
    public Collection<I18NCatalogTreeNodeTO> findChildrenNodes(Long catalogTreeNodeId, List<Locale> localesSortedByPriorityDesc) throws InstanceNotFoundException, InternalErrorException {
        return Transforms.getI18NCatalogTreeNodeTOs(this, findChildrenNodes(catalogTreeNodeId),
                localesSortedByPriorityDesc);
    }

    /**
     * The filter runs over the children already read, not in the query.
     */
    public Collection<CatalogTreeNodeTO> findChildrenNodes(Long catalogTreeNodeId, CatalogFilter catalogFilter) throws InstanceNotFoundException, InternalErrorException {
        return filter(findChildrenNodes(catalogTreeNodeId), catalogFilter);
    }

    /**
     * Filtered children are transformed; an empty filtered list goes to Transforms as it is.
     */
    public Collection<I18NCatalogTreeNodeTO> findChildrenNodes(Long catalogTreeNodeId, CatalogFilter catalogFilter, List<Locale> localesSortedByPriorityDesc) throws InstanceNotFoundException, InternalErrorException {
        return Transforms.getI18NCatalogTreeNodeTOs(this, findChildrenNodes(catalogTreeNodeId, catalogFilter),
                localesSortedByPriorityDesc);
    }

    /**
     * Returns a single node cast inside the try, so a result of another type comes out as
     * InternalErrorException.
     */
    public CatalogTreeNodeTO findParentNode(Long catalogTreeNodeId) throws InstanceNotFoundException, InternalErrorException {
        FindParentNodeAction action = new FindParentNodeAction(catalogTreeNodeId);
        try {
            return (CatalogTreeNodeTO) PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException e) {
            throw e;
        } catch (InternalErrorException e) {
            throw e;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Uses the single-node Transforms call, getI18NCatalogTreeNodeTO, rather than the collection
     * one.
     */
    public I18NCatalogTreeNodeTO findParentNode(Long catalogTreeNodeId, List<Locale> localesSortedByPriorityDesc) throws InstanceNotFoundException, InternalErrorException {
        return Transforms.getI18NCatalogTreeNodeTO(this, findParentNode(catalogTreeNodeId),
                localesSortedByPriorityDesc);
    }

    /**
     * Single-node read by id; a missing node passes through as InstanceNotFoundException.
     */
    public CatalogTreeNodeTO findCatalogTreeNodeByCatalogTreeNodeId(Long catalogTreeNodeId) throws InstanceNotFoundException, InternalErrorException {
        FindCatalogTreeNodeByCatalogTreeNodeIdAction action = new FindCatalogTreeNodeByCatalogTreeNodeIdAction(catalogTreeNodeId);
        try {
            return (CatalogTreeNodeTO) PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException e) {
            throw e;
        } catch (InternalErrorException e) {
            throw e;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Plain read by id, then the single-node transform, with this delegate passed along.
     */
    public I18NCatalogTreeNodeTO findCatalogTreeNodeByCatalogTreeNodeId(Long catalogTreeNodeId, List<Locale> localesSortedByPriorityDesc) throws InstanceNotFoundException, InternalErrorException {
        return Transforms.getI18NCatalogTreeNodeTO(this, findCatalogTreeNodeByCatalogTreeNodeId(catalogTreeNodeId),
                localesSortedByPriorityDesc);
    }

    /**
     * Declares only InternalErrorException, so any exception from the action that is not one comes
     * out wrapped.
     */
    public Collection<CatalogTreeNodeAssetTO> findCatalogTreeNodeAssetsByCatalogTreeNodeId(Long catalogTreeNodeId) throws InternalErrorException {
        FindCatalogTreeNodeAssetsByCatalogTreeNodeIdAction action = new FindCatalogTreeNodeAssetsByCatalogTreeNodeIdAction(catalogTreeNodeId);
        try {
            return (Collection<CatalogTreeNodeAssetTO>) PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException e) {
            throw e;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Finds the node that owns the given name id; a missing one passes through as
     * InstanceNotFoundException.
     */
    public CatalogTreeNodeTO findCatalogTreeNodeByCatalogTreeNodeNameId(Long catalogTreeNodeNameId) throws InstanceNotFoundException, InternalErrorException {
        FindCatalogTreeNodeByCatalogTreeNodeNameIdAction action = new FindCatalogTreeNodeByCatalogTreeNodeNameIdAction(catalogTreeNodeNameId);
        try {
            return (CatalogTreeNodeTO) PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException e) {
            throw e;
        } catch (InternalErrorException e) {
            throw e;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Same two steps as the other single-node I18N reads, starting from a name id.
     */
    public I18NCatalogTreeNodeTO findCatalogTreeNodeByCatalogTreeNodeNameId(Long catalogTreeNodeNameId, List<Locale> localesSortedByPriorityDesc) throws InstanceNotFoundException, InternalErrorException {
        return Transforms.getI18NCatalogTreeNodeTO(this, findCatalogTreeNodeByCatalogTreeNodeNameId(catalogTreeNodeNameId),
                localesSortedByPriorityDesc);
    }

    /**
     * Finds the node that owns the given asset id; a missing one passes through as
     * InstanceNotFoundException.
     */
    public CatalogTreeNodeTO findCatalogTreeNodeByCatalogTreeNodeAssetId(Long catalogTreeNodeAssetId) throws InstanceNotFoundException, InternalErrorException {
        FindCatalogTreeNodeByCatalogTreeNodeAssetIdAction action = new FindCatalogTreeNodeByCatalogTreeNodeAssetIdAction(catalogTreeNodeAssetId);
        try {
            return (CatalogTreeNodeTO) PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException e) {
            throw e;
        } catch (InternalErrorException e) {
            throw e;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Same two steps as the other single-node I18N reads, starting from an asset id.
     */
    public I18NCatalogTreeNodeTO findCatalogTreeNodeByCatalogTreeNodeAssetId(Long catalogTreeNodeAssetId, List<Locale> localesSortedByPriorityDesc) throws InstanceNotFoundException, InternalErrorException {
        return Transforms.getI18NCatalogTreeNodeTO(this, findCatalogTreeNodeByCatalogTreeNodeAssetId(catalogTreeNodeAssetId),
                localesSortedByPriorityDesc);
    }

    /**
     * Removes one asset by its own id; InstanceNotFoundException passes through unchanged.
     */
    public void deleteNodeAsset(Long catalogTreeNodeAssetId) throws InstanceNotFoundException, InternalErrorException {
        DeleteNodeAssetAction action = new DeleteNodeAssetAction(catalogTreeNodeAssetId);
        try {
            PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException e) {
            throw e;
        } catch (InternalErrorException e) {
            throw e;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Returns one name, cast inside the try; a missing name passes through as
     * InstanceNotFoundException.
     */
    public CatalogTreeNodeNameTO findCatalogTreeNodeNameByCatalogTreeNodeNameId(Long catalogTreeNodeNameId) throws InstanceNotFoundException, InternalErrorException {
        FindCatalogTreeNodeNameByCatalogTreeNodeNameIdAction action = new FindCatalogTreeNodeNameByCatalogTreeNodeNameIdAction(catalogTreeNodeNameId);
        try {
            return (CatalogTreeNodeNameTO) PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException e) {
            throw e;
        } catch (InternalErrorException e) {
            throw e;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Declares only InternalErrorException, so the collection read never reports a not-found of
     * its own; other exceptions come out wrapped.
     */
    public Collection<CatalogTreeNodeNameTO> findCatalogTreeNodeNamesByCatalogTreeNodeId(Long catalogTreeNodeId) throws InternalErrorException {
        FindCatalogTreeNodeNamesByCatalogTreeNodeIdAction action = new FindCatalogTreeNodeNamesByCatalogTreeNodeIdAction(catalogTreeNodeId);
        try {
            return (Collection<CatalogTreeNodeNameTO>) PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException e) {
            throw e;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * All node details and the tree name go to one action, so the whole update runs as a single
     * processor call.
     */
    public void updateCatalogTree(Collection<CatalogTreeNodeDetailsTO> catalogTreeNodeDetails, String catalogTreeName) throws InstanceNotFoundException, InternalErrorException {
        UpdateCatalogTreeAction action = new UpdateCatalogTreeAction(catalogTreeNodeDetails, catalogTreeName);
        try {
            PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException e) {
            throw e;
        } catch (InternalErrorException e) {
            throw e;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Takes no arguments and returns every catalog tree the action reads, as an unchecked
     * collection cast.
     */
    public Collection<CatalogTreeTO> findAllCatalogTrees() throws InternalErrorException {
        FindAllCatalogTreesAction action = new FindAllCatalogTreesAction();
        try {
            return (Collection<CatalogTreeTO>) PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException e) {
            throw e;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Returns one CustomCatalogTreeNodeRoleTO for the node, cast inside the try; a missing one
     * passes through as InstanceNotFoundException.
     */
    public CustomCatalogTreeNodeRoleTO findCatalogTreeNodeRoleByCatalogTreeNodeId(Long catalogTreeNodeId) throws InstanceNotFoundException, InternalErrorException {
        FindCatalogTreeNodeRolesByCatalogTreeNodeIdAction action = new FindCatalogTreeNodeRolesByCatalogTreeNodeIdAction(catalogTreeNodeId);
        try {
            return (CustomCatalogTreeNodeRoleTO) PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException e) {
            throw e;
        } catch (InternalErrorException e) {
            throw e;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Hands the role object to the action as it is; InstanceNotFoundException passes through and
     * any other exception is wrapped.
     */
    public void updateCatalogTreeNodeRoles(CustomCatalogTreeNodeRoleTO catalogTreeNodeRoleTO) throws InstanceNotFoundException, InternalErrorException {
        UpdateCatalogTreeNodeRoles action = new UpdateCatalogTreeNodeRoles(catalogTreeNodeRoleTO);
        try {
            PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException e) {
            throw e;
        } catch (InternalErrorException e) {
            throw e;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }
}
