/*
 * Declares the whole set of catalog operations callers use: creating, checking and deleting
 * catalog trees by name, adding and editing nodes with their names, assets, manual order and
 * roles, and looking nodes up. findAllNodes, findRootNodes and findChildrenNodes each come in four
 * overloads: plain, with a CatalogFilter, with a locale list, or with both. Every overload taking
 * a locale list returns I18NCatalogTreeNodeTO instead of CatalogTreeNodeTO.
 * CatalogManagerFacadeDelegateFactory keeps one shared instance, built on the first getDelegate
 * call as a CacheCatalogManagerFacadeDelegate wrapping a PlainCatalogManagerFacadeDelegate. Once
 * it exists, the datasourceName of later calls is ignored. setDelegate replaces it, and setting
 * null makes the next getDelegate build a new one.
 */
package com.cynoro.tahiti.catalog.catalogmanagerfacade.delegate;

import com.cynoro.tahiti.catalog.catalogmanagerfacade.filter.CatalogFilter;
import com.cynoro.tahiti.catalog.catalogmanagerfacade.to.CatalogTreeNodeDetailsTO;
import com.cynoro.tahiti.catalog.catalogmanagerfacade.to.CustomCatalogTreeNodeRoleTO;
import com.cynoro.tahiti.catalog.catalogmanagerfacade.to.I18NCatalogTreeNodeTO;
import com.cynoro.tahiti.catalog.catalogtree.to.CatalogTreeTO;
import com.cynoro.tahiti.catalog.catalogtreenode.to.CatalogTreeNodeTO;
import com.cynoro.tahiti.catalog.catalogtreenodeasset.to.CatalogTreeNodeAssetTO;
import com.cynoro.tahiti.catalog.catalogtreenodename.to.CatalogTreeNodeNameTO;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Collection;
import java.util.List;
import java.util.Locale;

/**
 * Interface of the catalog manager facade delegate. This interface provides all the operations associated with the catalog management.
 */
public interface CatalogManagerFacadeDelegate {

    /**
     * Of the three catalog-level calls, only this one declares DuplicateInstanceException;
     * existsCatalog can test a name first.
     */
    void createCatalog(CatalogTreeTO catalogTreeTO) throws DuplicateInstanceException, InternalErrorException;

    /**
     * Declares no InstanceNotFoundException, so an unknown name is answered through the boolean
     * result.
     */
    boolean existsCatalog(String catalogTreeName) throws InternalErrorException;

    void deleteCatalog(String catalogTreeName) throws InstanceNotFoundException, InternalErrorException;

    /**
     * Unlike the update and delete methods, which return void, this returns a CatalogTreeNodeTO to
     * the caller.
     */
    CatalogTreeNodeTO addNode(CatalogTreeNodeTO catalogTreeNodeTO) throws InstanceNotFoundException, InternalErrorException;

    /**
     * Can fail as a duplicate as well as not found; updateNodeName declares the same pair, and
     * createCatalog is the only other method declaring DuplicateInstanceException.
     */
    CatalogTreeNodeNameTO addNodeName(CatalogTreeNodeNameTO catalogTreeNodeNameTO) throws DuplicateInstanceException, InstanceNotFoundException,
            InternalErrorException;

    void updateNodeName(CatalogTreeNodeNameTO catalogTreeNodeNameTO) throws DuplicateInstanceException, InstanceNotFoundException,
            InternalErrorException;

    void updateNode(CatalogTreeNodeTO catalogTreeNodeTO) throws InstanceNotFoundException, InternalErrorException;

    /**
     * Accepts the same I18NCatalogTreeNodeTO type that the locale-taking lookups return.
     */
    void updateI18nNode(I18NCatalogTreeNodeTO i18nCatalogTreeNodeTO) throws InstanceNotFoundException, InternalErrorException;

    void updateNodeAsset(CatalogTreeNodeAssetTO catalogTreeNodeAssetTO) throws InstanceNotFoundException, InternalErrorException;

    /**
     * The names arrive in the iteration order of the given Collection, which depends on the
     * collection type the caller passes.
     */
    void updateManualOrderNode(Long catalogTreeNodeId, Collection<String> itemNamesOrder) throws InstanceNotFoundException, InternalErrorException;

    void deleteNode(Long catalogTreeNodeId) throws InstanceNotFoundException, InternalErrorException;

    void deleteNodeName(Long catalogTreeNodeNameId) throws InstanceNotFoundException, InternalErrorException;

    /**
     * moveUpCatalogTreeNode and moveDownCatalogTreeNode take only the node id, with no target
     * position.
     */
    void moveUpCatalogTreeNode(Long catalogTreeNodeId) throws InstanceNotFoundException, InternalErrorException;

    void moveDownCatalogTreeNode(Long catalogTreeNodeId) throws InstanceNotFoundException, InternalErrorException;

    /**
     * Unlike findRootNodes and findChildrenNodes, no findAllNodes overload declares
     * InstanceNotFoundException, so an unknown tree name cannot be reported through that
     * exception.
     */
    Collection<CatalogTreeNodeTO> findAllNodes(String catalogTreeName) throws InternalErrorException;

    /**
     * The order of the list is part of the argument, as its name localesSortedByPriorityDesc
     * states.
     */
    Collection<I18NCatalogTreeNodeTO> findAllNodes(String catalogTreeName, List<Locale> localesSortedByPriorityDesc) throws InternalErrorException;

    /**
     * A CatalogFilter is asked about one CatalogTreeNodeTO at a time through its boolean filter
     * method.
     */
    Collection<CatalogTreeNodeTO> findAllNodes(String catalogTreeName, CatalogFilter catalogFilter) throws InternalErrorException;

    Collection<I18NCatalogTreeNodeTO> findAllNodes(String catalogTreeName, CatalogFilter catalogFilter, List<Locale> localesSortedByPriorityDesc)
            throws InternalErrorException;

    Collection<CatalogTreeNodeTO> findRootNodes(String catalogTreeName) throws InstanceNotFoundException, InternalErrorException;

    Collection<I18NCatalogTreeNodeTO> findRootNodes(String catalogTreeName, List<Locale> localesSortedByPriorityDesc) throws
            InstanceNotFoundException, InternalErrorException;

    Collection<CatalogTreeNodeTO> findRootNodes(String catalogTreeName, CatalogFilter catalogFilter) throws InstanceNotFoundException,
            InternalErrorException;

    Collection<I18NCatalogTreeNodeTO> findRootNodes(String catalogTreeName, CatalogFilter catalogFilter, List<Locale> localesSortedByPriorityDesc)
            throws InstanceNotFoundException, InternalErrorException;

    /**
     * Children are looked up by parent node id rather than by tree name.
     */
    Collection<CatalogTreeNodeTO> findChildrenNodes(Long catalogTreeNodeId) throws InstanceNotFoundException, InternalErrorException;

    Collection<I18NCatalogTreeNodeTO> findChildrenNodes(Long catalogTreeNodeId, List<Locale> localesSortedByPriorityDesc) throws InstanceNotFoundException,
            InternalErrorException;

    Collection<CatalogTreeNodeTO> findChildrenNodes(Long catalogTreeNodeId, CatalogFilter catalogFilter) throws
            InstanceNotFoundException, InternalErrorException;

    Collection<I18NCatalogTreeNodeTO> findChildrenNodes(Long catalogTreeNodeId, CatalogFilter catalogFilter, List<Locale> localesSortedByPriorityDesc) throws
            InstanceNotFoundException, InternalErrorException;

    CatalogTreeNodeTO findParentNode(Long catalogTreeNodeId) throws InstanceNotFoundException, InternalErrorException;

    I18NCatalogTreeNodeTO findParentNode(Long catalogTreeNodeId, List<Locale> localesSortedByPriorityDesc) throws InstanceNotFoundException, InternalErrorException;

    CatalogTreeNodeTO findCatalogTreeNodeByCatalogTreeNodeId(Long catalogTreeNodeId) throws InstanceNotFoundException, InternalErrorException;

    I18NCatalogTreeNodeTO findCatalogTreeNodeByCatalogTreeNodeId(Long catalogTreeNodeId, List<Locale> localesSortedByPriorityDesc) throws
            InstanceNotFoundException, InternalErrorException;

    /**
     * Declares no InstanceNotFoundException even though it is keyed by a node id;
     * findCatalogTreeNodeNamesByCatalogTreeNodeId is declared the same way.
     */
    Collection<CatalogTreeNodeAssetTO> findCatalogTreeNodeAssetsByCatalogTreeNodeId(Long catalogTreeNodeId) throws InternalErrorException;

    CatalogTreeNodeTO findCatalogTreeNodeByCatalogTreeNodeNameId(Long catalogTreeNodeNameId) throws InstanceNotFoundException, InternalErrorException;

    I18NCatalogTreeNodeTO findCatalogTreeNodeByCatalogTreeNodeNameId(Long catalogTreeNodeNameId, List<Locale> localesSortedByPriorityDesc)
            throws InstanceNotFoundException, InternalErrorException;

    CatalogTreeNodeTO findCatalogTreeNodeByCatalogTreeNodeAssetId(Long catalogTreeNodeAssetId) throws InstanceNotFoundException, InternalErrorException;

    I18NCatalogTreeNodeTO findCatalogTreeNodeByCatalogTreeNodeAssetId(Long catalogTreeNodeAssetId, List<Locale> localesSortedByPriorityDesc)
            throws InstanceNotFoundException, InternalErrorException;

    void deleteNodeAsset(Long catalogTreeNodeAssetId) throws InstanceNotFoundException, InternalErrorException;

    CatalogTreeNodeNameTO findCatalogTreeNodeNameByCatalogTreeNodeNameId(Long catalogTreeNodeNameId) throws InstanceNotFoundException, InternalErrorException;

    Collection<CatalogTreeNodeNameTO> findCatalogTreeNodeNamesByCatalogTreeNodeId(Long catalogTreeNodeId) throws InternalErrorException;

    /**
     * Takes a whole batch of node details for one named tree in a single call.
     */
    void updateCatalogTree(Collection<CatalogTreeNodeDetailsTO> catalogTreeNodeDetails, String catalogTreeName) throws InternalErrorException,
            InstanceNotFoundException;

    Collection<CatalogTreeTO> findAllCatalogTrees() throws InternalErrorException;

    /**
     * Returns the same CustomCatalogTreeNodeRoleTO type that updateCatalogTreeNodeRoles accepts,
     * so a fetched value can be changed and passed back.
     */
    CustomCatalogTreeNodeRoleTO findCatalogTreeNodeRoleByCatalogTreeNodeId(Long catalogTreeNodeId) throws
            InstanceNotFoundException, InternalErrorException;

    void updateCatalogTreeNodeRoles(CustomCatalogTreeNodeRoleTO catalogTreeNodeRoleTO) throws
            InternalErrorException, InstanceNotFoundException;

}
