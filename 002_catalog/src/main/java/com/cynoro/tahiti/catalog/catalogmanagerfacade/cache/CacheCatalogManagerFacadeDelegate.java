/*
 * Wraps another CatalogManagerFacadeDelegate and puts twelve MapCache instances in front of its
 * plain lookups, while calls that take locales or a CatalogFilter, and the role calls, go straight
 * to the wrapped delegate every time. Each cached read builds an action object holding the
 * delegate and the call's arguments, then hands CacheProcessor.process the matching cache, a
 * string key and that action. Each write calls the delegate first and then refresh with the
 * affected catalog tree name. refresh removes that name from the three name-keyed caches and
 * clears every other cache outright. Writes that only receive a node, name or asset id first look
 * the node up through this class's own cached finder to learn the tree name that refresh needs.
 */
package com.cynoro.tahiti.catalog.catalogmanagerfacade.cache;

import com.cynoro.tahiti.catalog.catalogmanagerfacade.cache.actions.ExistsCatalogAction;
import com.cynoro.tahiti.catalog.catalogmanagerfacade.cache.actions.FindAllCatalogsAction;
import com.cynoro.tahiti.catalog.catalogmanagerfacade.cache.actions.FindAllNodesAction;
import com.cynoro.tahiti.catalog.catalogmanagerfacade.cache.actions.FindCatalogTreeNodeAssetsByCatalogTreeNodeIdAction;
import com.cynoro.tahiti.catalog.catalogmanagerfacade.cache.actions.FindCatalogTreeNodeByCatalogTreeNodeAssetIdAction;
import com.cynoro.tahiti.catalog.catalogmanagerfacade.cache.actions.FindCatalogTreeNodeByCatalogTreeNodeIdAction;
import com.cynoro.tahiti.catalog.catalogmanagerfacade.cache.actions.FindCatalogTreeNodeByCatalogTreeNodeNameIdAction;
import com.cynoro.tahiti.catalog.catalogmanagerfacade.cache.actions.FindCatalogTreeNodeNameByCatalogTreeNodeNameIdAction;
import com.cynoro.tahiti.catalog.catalogmanagerfacade.cache.actions.FindCatalogTreeNodeNamesByCatalogTreeNodeIdAction;
import com.cynoro.tahiti.catalog.catalogmanagerfacade.cache.actions.FindChildrenNodesAction;
import com.cynoro.tahiti.catalog.catalogmanagerfacade.cache.actions.FindParentNodeAction;
import com.cynoro.tahiti.catalog.catalogmanagerfacade.cache.actions.FindRootNodesAction;
import com.cynoro.tahiti.catalog.catalogmanagerfacade.delegate.CatalogManagerFacadeDelegate;
import com.cynoro.tahiti.catalog.catalogmanagerfacade.filter.CatalogFilter;
import com.cynoro.tahiti.catalog.catalogmanagerfacade.to.CatalogTreeNodeDetailsTO;
import com.cynoro.tahiti.catalog.catalogmanagerfacade.to.CustomCatalogTreeNodeRoleTO;
import com.cynoro.tahiti.catalog.catalogmanagerfacade.to.I18NCatalogTreeNodeTO;
import com.cynoro.tahiti.catalog.catalogtree.to.CatalogTreeTO;
import com.cynoro.tahiti.catalog.catalogtreenode.to.CatalogTreeNodeTO;
import com.cynoro.tahiti.catalog.catalogtreenodeasset.to.CatalogTreeNodeAssetTO;
import com.cynoro.tahiti.catalog.catalogtreenodename.to.CatalogTreeNodeNameTO;
import com.cynoro.util.cache.CacheProcessor;
import com.cynoro.util.cache.MapCache;
import com.cynoro.util.cache.ReplicationCache;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Collection;
import java.util.List;
import java.util.Locale;

public class CacheCatalogManagerFacadeDelegate implements
		CatalogManagerFacadeDelegate {

	/**
	 * Caches keyed by catalog tree name: existence flag, root nodes and all nodes; refresh removes
	 * only the given name from these three.
	 */
	private MapCache existsCatalogTree;
	private MapCache rootCatalogTreeNodes;
	private MapCache allCatalogTreeNodes;
	/**
	 * Caches keyed by the decimal string of a Long id (node id, node-name id or asset id); refresh
	 * clears these entirely rather than removing single keys.
	 */
	private MapCache catalogTreeNodes;
	private MapCache catalogTreeNodeChildren;
	private MapCache catalogTreeNodeParent;
	private MapCache catalogTreeNodeAssets;
	private MapCache catalogTreeNodeNames;
	private MapCache catalogTreeNodesByName;
	private MapCache catalogTreeNodesByAsset;
	private MapCache catalogTreeNodeNamesById;
	/**
	 * Holds the list of all catalog trees under the single key ONE_KEY.
	 */
	private MapCache allCatalogs;
	/**
	 * Fixed key for allCatalogs, because findAllCatalogTrees takes no argument to build a key
	 * from, so its whole result lives in one entry.
	 */
	private final String ONE_KEY = "ONE_KEY";

	/**
	 * Backing implementation that every action and every uncached call reaches; this class only
	 * adds caching around it.
	 */
	private final CatalogManagerFacadeDelegate delegate;

	public CacheCatalogManagerFacadeDelegate(CatalogManagerFacadeDelegate delegate) {
		this.delegate = delegate;
		// Caches are built inside the constructor, so every method can use the fields as soon as
		// the object exists.
		initMaps();
	}

	private void initMaps() {
		// Every cache is created with identical size, time and ReplicationCache settings; only the
		// name string differs, so a setting change here should be repeated for all twelve.
		existsCatalogTree = new MapCache(
				"Catalog-existsCatalogTree", 500,
				600000L, new ReplicationCache(true,
						true, true));
		rootCatalogTreeNodes = new MapCache(
				"Catalog-rootCatalogTreeNodes", 500,
				600000L, new ReplicationCache(true,
						true, true));
		allCatalogTreeNodes = new MapCache(
				"Catalog-allCatalogTreeNodes", 500,
				600000L, new ReplicationCache(true,
						true, true));
		catalogTreeNodes = new MapCache(
				"Catalog-catalogTreeNodes", 500,
				600000L, new ReplicationCache(true,
						true, true));
		catalogTreeNodeChildren = new MapCache(
				"Catalog-catalogTreeNodeChildren", 500,
				600000L, new ReplicationCache(true,
						true, true));
		catalogTreeNodeParent = new MapCache(
				"Catalog-catalogTreeNodeParent", 500,
				600000L, new ReplicationCache(true,
						true, true));
		catalogTreeNodeAssets = new MapCache(
				"Catalog-catalogTreeNodeAssets", 500,
				600000L, new ReplicationCache(true,
						true, true));
		catalogTreeNodeNames = new MapCache(
				"Catalog-catalogTreeNodeNames", 500,
				600000L, new ReplicationCache(true,
						true, true));
		catalogTreeNodesByName = new MapCache(
				"Catalog-catalogTreeNodesByName", 500,
				600000L, new ReplicationCache(true,
						true, true));
		catalogTreeNodesByAsset = new MapCache(
				"Catalog-catalogTreeNodesByAsset", 500,
				600000L, new ReplicationCache(true,
						true, true));
		catalogTreeNodeNamesById = new MapCache(
				"Catalog-catalogTreeNodeNamesById", 500,
				600000L, new ReplicationCache(true,
						true, true));
		allCatalogs = new MapCache(
				"Catalog-allCatalogs", 500,
				600000L, new ReplicationCache(true,
						true, true));
	}

	@Override
	public void createCatalog(CatalogTreeTO catalogTreeTO)
			throws DuplicateInstanceException, InternalErrorException {
		// The delegate runs first; if it throws, refresh is skipped and the caches stay as they
		// were.
		this.delegate.createCatalog(catalogTreeTO);
		// Drops a cached existsCatalog answer for this name, e.g. a false stored before creation,
		// plus the all-catalogs list, so the next read sees the new tree.
		this.refresh(catalogTreeTO.getCatalogTreeName());
	}

	@Override
	public boolean existsCatalog(String catalogTreeName)
			throws InternalErrorException {

		ExistsCatalogAction action = new ExistsCatalogAction(this.delegate,
				catalogTreeName);

		String key = catalogTreeName;

		try {

			// Any other exception from processing is wrapped; this includes a null result, which
			// fails while unboxing to boolean inside the try and so surfaces as
			// InternalErrorException.
			return (Boolean) CacheProcessor.process(existsCatalogTree, key,
					action, null);

		} catch (InternalErrorException e) {
			throw e;
		} catch (Exception e) {
			throw new InternalErrorException(e);
		}

	}

	@Override
	public void deleteCatalog(String catalogName)
			throws InstanceNotFoundException, InternalErrorException {

		// Delete happens before refresh so no read can repopulate the cache from the pre-delete
		// state after the refresh.
		this.delegate.deleteCatalog(catalogName);
		this.refresh(catalogName);
	}

	@Override
	public CatalogTreeNodeTO addNode(CatalogTreeNodeTO catalogTreeNodeTO)
			throws InstanceNotFoundException, InternalErrorException {

		CatalogTreeNodeTO newCatalogTreeNodeTO = this.delegate
				.addNode(catalogTreeNodeTO);
		// The tree name comes from the input TO, not from the node the delegate returns.
		this.refresh(catalogTreeNodeTO.getCatalogTreeName());

		return newCatalogTreeNodeTO;
	}

	@Override
	public CatalogTreeNodeNameTO addNodeName(
			CatalogTreeNodeNameTO catalogTreeNodeNameTO)
			throws DuplicateInstanceException, InstanceNotFoundException,
			InternalErrorException {

		// The name TO carries only a node id, so the node is fetched first to get its tree name;
		// an unknown id throws InstanceNotFoundException before the delegate is called.
		CatalogTreeNodeTO catalogTreeNodeTO = this
				.findCatalogTreeNodeByCatalogTreeNodeId(catalogTreeNodeNameTO
						.getCatalogTreeNodeId());

		CatalogTreeNodeNameTO newCatalogTreeNodeNameTO = this.delegate
				.addNodeName(catalogTreeNodeNameTO);
		this.refresh(catalogTreeNodeTO.getCatalogTreeName());

		return newCatalogTreeNodeNameTO;
	}

	@Override
	public void updateNodeName(CatalogTreeNodeNameTO catalogTreeNodeNameTO)
			throws DuplicateInstanceException, InstanceNotFoundException,
			InternalErrorException {

		// Same lookup as addNodeName: the node supplies the tree name for the refresh after the
		// update.
		CatalogTreeNodeTO catalogTreeNodeTO = this
				.findCatalogTreeNodeByCatalogTreeNodeId(catalogTreeNodeNameTO
						.getCatalogTreeNodeId());

		this.delegate.updateNodeName(catalogTreeNodeNameTO);

		this.refresh(catalogTreeNodeTO.getCatalogTreeName());

	}

	@Override
	public void updateNode(CatalogTreeNodeTO catalogTreeNodeTO)
			throws InstanceNotFoundException, InternalErrorException {

		// The node TO already names its tree, so no lookup is needed before the write.
		this.delegate.updateNode(catalogTreeNodeTO);
		this.refresh(catalogTreeNodeTO.getCatalogTreeName());

	}

	@Override
	public void updateI18nNode(I18NCatalogTreeNodeTO i18NCatalogTreeNodeTO)
			throws InstanceNotFoundException, InternalErrorException {

		// The I18N TO carries its tree name directly, so it is passed straight to refresh.
		this.delegate.updateI18nNode(i18NCatalogTreeNodeTO);
		this.refresh(i18NCatalogTreeNodeTO.getCatalogTreeName());

	}

	@Override
	public void updateNodeAsset(CatalogTreeNodeAssetTO catalogTreeNodeAssetTO)
			throws InstanceNotFoundException, InternalErrorException {

		// The asset TO carries only the node id, so the node is resolved first for its tree name.
		CatalogTreeNodeTO catalogTreeNodeTO = this
				.findCatalogTreeNodeByCatalogTreeNodeId(catalogTreeNodeAssetTO
						.getCatalogTreeNodeId());

		this.delegate.updateNodeAsset(catalogTreeNodeAssetTO);
		this.refresh(catalogTreeNodeTO.getCatalogTreeName());

	}

	@Override
	public void updateManualOrderNode(Long catalogTreeNodeId,
			Collection<String> assetIds) throws InstanceNotFoundException,
			InternalErrorException {

		// Lookup precedes the reorder; if the id is unknown, the delegate is never called.
		CatalogTreeNodeTO catalogTreeNodeTO = this
				.findCatalogTreeNodeByCatalogTreeNodeId(catalogTreeNodeId);

		this.delegate.updateManualOrderNode(catalogTreeNodeId, assetIds);
		this.refresh(catalogTreeNodeTO.getCatalogTreeName());

	}

	@Override
	public void deleteNode(Long catalogTreeNodeId)
			throws InstanceNotFoundException, InternalErrorException {

		// The node must be read before deletion, since afterwards the delegate may no longer find
		// it and the tree name to refresh would be lost.
		CatalogTreeNodeTO catalogTreeNodeTO = this
				.findCatalogTreeNodeByCatalogTreeNodeId(catalogTreeNodeId);

		this.delegate.deleteNode(catalogTreeNodeId);
		this.refresh(catalogTreeNodeTO.getCatalogTreeName());

	}

	@Override
	public void deleteNodeName(Long catalogTreeNodeNameId)
			throws InstanceNotFoundException, InternalErrorException {

		// Resolves the owning node through the name-id cache before the name is deleted, for the
		// same reason as deleteNode.
		CatalogTreeNodeTO catalogTreeNodeTO = this
				.findCatalogTreeNodeByCatalogTreeNodeNameId(catalogTreeNodeNameId);

		this.delegate.deleteNodeName(catalogTreeNodeNameId);
		this.refresh(catalogTreeNodeTO.getCatalogTreeName());

	}

	@Override
	public void moveUpCatalogTreeNode(Long catalogTreeNodeId)
			throws InstanceNotFoundException, InternalErrorException {

		// Tree name is captured before the move; moving changes order, so the refresh that follows
		// also clears the cached children lists.
		CatalogTreeNodeTO catalogTreeNodeTO = this
				.findCatalogTreeNodeByCatalogTreeNodeId(catalogTreeNodeId);

		this.delegate.moveUpCatalogTreeNode(catalogTreeNodeId);
		this.refresh(catalogTreeNodeTO.getCatalogTreeName());

	}

	@Override
	public void moveDownCatalogTreeNode(Long catalogTreeNodeId)
			throws InstanceNotFoundException, InternalErrorException {

		// Same sequence as moveUpCatalogTreeNode: lookup, delegate call, then refresh of the
		// node's tree.
		CatalogTreeNodeTO catalogTreeNodeTO = this
				.findCatalogTreeNodeByCatalogTreeNodeId(catalogTreeNodeId);

		this.delegate.moveDownCatalogTreeNode(catalogTreeNodeId);
		this.refresh(catalogTreeNodeTO.getCatalogTreeName());

	}

	@Override
	public Collection<CatalogTreeNodeTO> findAllNodes(String catalogTreeName)
			throws InternalErrorException {

		FindAllNodesAction action = new FindAllNodesAction(this.delegate,
				catalogTreeName);

		// Key is the tree name itself, so refresh(name) evicts exactly this entry.
		String key = catalogTreeName;

		try {

			return (Collection<CatalogTreeNodeTO>) CacheProcessor.process(
					allCatalogTreeNodes, key, action, null);

		} catch (InternalErrorException e) {
			throw e;
		} catch (Exception e) {
			throw new InternalErrorException(e);
		}

	}

	@Override
	public Collection<I18NCatalogTreeNodeTO> findAllNodes(
			String catalogTreeName, List<Locale> locales)
			throws InternalErrorException {

		// Locale-based variants are never cached; each call reaches the delegate and refresh does
		// not affect them.
		return this.delegate.findAllNodes(catalogTreeName, locales);

	}

	@Override
	public Collection<CatalogTreeNodeTO> findAllNodes(String catalogTreeName,
			CatalogFilter filter) throws InternalErrorException {

		// Filtered variants bypass the cache, so results for each filter always come from the
		// delegate.
		return this.delegate.findAllNodes(catalogTreeName, filter);

	}

	@Override
	public Collection<I18NCatalogTreeNodeTO> findAllNodes(
			String catalogTreeName, CatalogFilter filter, List<Locale> locales)
			throws InternalErrorException {

		return this.delegate.findAllNodes(catalogTreeName, filter, locales);

	}

	@Override
	public Collection<CatalogTreeNodeTO> findRootNodes(String catalogTreeName)
			throws InstanceNotFoundException, InternalErrorException {
		FindRootNodesAction action = new FindRootNodesAction(this.delegate,
				catalogTreeName);

		String key = catalogTreeName;

		try {

			// InstanceNotFoundException is caught ahead of the generic Exception clause so it
			// passes through unchanged instead of being wrapped in InternalErrorException.
			return (Collection<CatalogTreeNodeTO>) CacheProcessor.process(
					rootCatalogTreeNodes, key, action, null);

		} catch (InstanceNotFoundException e) {
			throw e;
		} catch (InternalErrorException e) {
			throw e;
		} catch (Exception e) {
			throw new InternalErrorException(e);
		}

	}

	@Override
	public Collection<I18NCatalogTreeNodeTO> findRootNodes(
			String catalogTreeName, List<Locale> locales)
			throws InstanceNotFoundException, InternalErrorException {

		// Uncached like the other locale and filter overloads of findRootNodes.
		return this.delegate.findRootNodes(catalogTreeName, locales);

	}

	@Override
	public Collection<CatalogTreeNodeTO> findRootNodes(String catalogTreeName,
			CatalogFilter filter) throws InstanceNotFoundException,
			InternalErrorException {

		return this.delegate.findRootNodes(catalogTreeName, filter);

	}

	@Override
	public Collection<I18NCatalogTreeNodeTO> findRootNodes(
			String catalogTreeName, CatalogFilter filter, List<Locale> locales)
			throws InstanceNotFoundException, InternalErrorException {

		return this.delegate.findRootNodes(catalogTreeName, filter, locales);

	}

	@Override
	public Collection<CatalogTreeNodeTO> findChildrenNodes(Long catalogTreeNodeId)
			throws InstanceNotFoundException, InternalErrorException {

		FindChildrenNodesAction action = new FindChildrenNodesAction(
				this.delegate, catalogTreeNodeId);

		// Node id 42 becomes key "42"; a null id fails at toString before the try, so that
		// NullPointerException escapes unwrapped.
		String key = catalogTreeNodeId.toString();

		try {

			return (Collection<CatalogTreeNodeTO>) CacheProcessor.process(
					catalogTreeNodeChildren, key, action, null);

		} catch (InstanceNotFoundException e) {
			throw e;
		} catch (InternalErrorException e) {
			throw e;
		} catch (Exception e) {
			throw new InternalErrorException(e);
		}

	}

	@Override
	public Collection<I18NCatalogTreeNodeTO> findChildrenNodes(
			Long catalogTreeNodeId, List<Locale> locales)
			throws InstanceNotFoundException, InternalErrorException {

		// Uncached; every call goes to the delegate regardless of what catalogTreeNodeChildren
		// holds.
		return this.delegate.findChildrenNodes(catalogTreeNodeId, locales);

	}

	@Override
	public Collection<CatalogTreeNodeTO> findChildrenNodes(
			Long catalogTreeNodeId, CatalogFilter filter)
			throws InstanceNotFoundException, InternalErrorException {

		return this.delegate.findChildrenNodes(catalogTreeNodeId, filter);

	}

	@Override
	public Collection<I18NCatalogTreeNodeTO> findChildrenNodes(
			Long catalogTreeNodeId, CatalogFilter filter, List<Locale> locales)
			throws InstanceNotFoundException, InternalErrorException {

		return this.delegate.findChildrenNodes(catalogTreeNodeId, filter,
				locales);

	}

	@Override
	public CatalogTreeNodeTO findParentNode(Long catalogTreeNodeId)
			throws InstanceNotFoundException, InternalErrorException {

		FindParentNodeAction action = new FindParentNodeAction(this.delegate,
				catalogTreeNodeId);

		String key = catalogTreeNodeId.toString();

		try {

			// Result is read from catalogTreeNodeParent keyed by the child's id, not the parent's.
			CatalogTreeNodeTO catalogTreeNodeTO = (CatalogTreeNodeTO) CacheProcessor.process(
					catalogTreeNodeParent, key, action, null);

			// A null result becomes InstanceNotFoundException carrying the id and class name;
			// since it is thrown inside the try, the first catch rethrows it unchanged.
			if (catalogTreeNodeTO==null)
			{
				throw new InstanceNotFoundException(catalogTreeNodeId,
						CatalogTreeNodeTO.class.getName());
			}

			return catalogTreeNodeTO;

		} catch (InstanceNotFoundException e) {
			throw e;
		} catch (InternalErrorException e) {
			throw e;
		} catch (Exception e) {
			throw new InternalErrorException(e);
		}

	}

	@Override
	public I18NCatalogTreeNodeTO findParentNode(Long catalogTreeNodeId,
			List<Locale> locales) throws InstanceNotFoundException,
			InternalErrorException {

		// Uncached; the locale variant does not apply the null check above.
		return this.delegate.findParentNode(catalogTreeNodeId, locales);

	}

	@Override
	public CatalogTreeNodeTO findCatalogTreeNodeByCatalogTreeNodeId(
			Long catalogTreeNodeId) throws InstanceNotFoundException,
			InternalErrorException {

		// This finder is reused by most write methods to learn a node's tree name, so those writes
		// may read a cached node rather than calling the delegate.
		FindCatalogTreeNodeByCatalogTreeNodeIdAction action = new FindCatalogTreeNodeByCatalogTreeNodeIdAction(
				this.delegate, catalogTreeNodeId);

		String key = catalogTreeNodeId.toString();

		try {

			// catalogTreeNodes is cleared by every refresh, so a cached node lives only until the
			// next write to any tree.
			return (CatalogTreeNodeTO) CacheProcessor.process(catalogTreeNodes,
					key, action, null);

		} catch (InstanceNotFoundException e) {
			throw e;
		} catch (InternalErrorException e) {
			throw e;
		} catch (Exception e) {
			throw new InternalErrorException(e);
		}

	}

	@Override
	public I18NCatalogTreeNodeTO findCatalogTreeNodeByCatalogTreeNodeId(
			Long catalogTreeNodeId, List<Locale> locales)
			throws InstanceNotFoundException, InternalErrorException {

		return this.delegate.findCatalogTreeNodeByCatalogTreeNodeId(
				catalogTreeNodeId, locales);

	}

	@Override
	public Collection<CatalogTreeNodeAssetTO> findCatalogTreeNodeAssetsByCatalogTreeNodeId(
			Long catalogTreeNodeId) throws InternalErrorException {

		// Only InternalErrorException is declared, so any other exception, including an
		// InstanceNotFoundException raised while loading, is wrapped by the generic catch.
		FindCatalogTreeNodeAssetsByCatalogTreeNodeIdAction action = new FindCatalogTreeNodeAssetsByCatalogTreeNodeIdAction(
				this.delegate, catalogTreeNodeId);

		String key = catalogTreeNodeId.toString();

		try {

			return (Collection<CatalogTreeNodeAssetTO>) CacheProcessor.process(
					catalogTreeNodeAssets, key, action, null);

		} catch (InternalErrorException e) {
			throw e;
		} catch (Exception e) {
			throw new InternalErrorException(e);
		}

	}

	@Override
	public CatalogTreeNodeTO findCatalogTreeNodeByCatalogTreeNodeNameId(
			Long catalogTreeNodeNameId) throws InstanceNotFoundException,
			InternalErrorException {

		// Result is cached in catalogTreeNodesByName under the node-name id, separate from
		// catalogTreeNodes, so one node may be held in several caches at once.
		FindCatalogTreeNodeByCatalogTreeNodeNameIdAction action = new FindCatalogTreeNodeByCatalogTreeNodeNameIdAction(
				this.delegate, catalogTreeNodeNameId);

		String key = catalogTreeNodeNameId.toString();

		try {

			return (CatalogTreeNodeTO) CacheProcessor.process(
					catalogTreeNodesByName, key, action, null);

		} catch (InstanceNotFoundException e) {
			throw e;
		} catch (InternalErrorException e) {
			throw e;
		} catch (Exception e) {
			throw new InternalErrorException(e);
		}

	}

	@Override
	public I18NCatalogTreeNodeTO findCatalogTreeNodeByCatalogTreeNodeNameId(
			Long catalogTreeNodeNameId, List<Locale> locales)
			throws InstanceNotFoundException, InternalErrorException {

		return this.delegate.findCatalogTreeNodeByCatalogTreeNodeNameId(
				catalogTreeNodeNameId, locales);

	}

	@Override
	public CatalogTreeNodeTO findCatalogTreeNodeByCatalogTreeNodeAssetId(
			Long catalogTreeNodeAssetId) throws InstanceNotFoundException,
			InternalErrorException {

		// Keyed by asset id in catalogTreeNodesByAsset; deleteNodeAsset relies on this to find the
		// tree before deleting.
		FindCatalogTreeNodeByCatalogTreeNodeAssetIdAction action = new FindCatalogTreeNodeByCatalogTreeNodeAssetIdAction(
				this.delegate, catalogTreeNodeAssetId);

		String key = catalogTreeNodeAssetId.toString();

		try {

			return (CatalogTreeNodeTO) CacheProcessor.process(
					catalogTreeNodesByAsset, key, action, null);

		} catch (InstanceNotFoundException e) {
			throw e;
		} catch (InternalErrorException e) {
			throw e;
		} catch (Exception e) {
			throw new InternalErrorException(e);
		}

	}

	@Override
	public I18NCatalogTreeNodeTO findCatalogTreeNodeByCatalogTreeNodeAssetId(
			Long catalogTreeNodeAssetId, List<Locale> locales)
			throws InstanceNotFoundException, InternalErrorException {

		return this.delegate.findCatalogTreeNodeByCatalogTreeNodeAssetId(
				catalogTreeNodeAssetId, locales);

	}

	@Override
	public void deleteNodeAsset(Long catalogTreeNodeAssetId)
			throws InstanceNotFoundException, InternalErrorException {

		// The tree name is taken from the cached lookup before the delete; an unknown asset id
		// throws here and nothing is deleted.
		String catalogTreeName = this
				.findCatalogTreeNodeByCatalogTreeNodeAssetId(
						catalogTreeNodeAssetId).getCatalogTreeName();

		this.delegate.deleteNodeAsset(catalogTreeNodeAssetId);
		this.refresh(catalogTreeName);

	}

	@Override
	public CatalogTreeNodeNameTO findCatalogTreeNodeNameByCatalogTreeNodeNameId(
			Long catalogTreeNodeNameId) throws InstanceNotFoundException,
			InternalErrorException {

		// Returns the name record itself, not its node, cached in catalogTreeNodeNamesById.
		FindCatalogTreeNodeNameByCatalogTreeNodeNameIdAction action = new FindCatalogTreeNodeNameByCatalogTreeNodeNameIdAction(
				this.delegate, catalogTreeNodeNameId);

		String key = catalogTreeNodeNameId.toString();

		try {

			return (CatalogTreeNodeNameTO) CacheProcessor.process(
					catalogTreeNodeNamesById, key, action, null);

		} catch (InstanceNotFoundException e) {
			throw e;
		} catch (InternalErrorException e) {
			throw e;
		} catch (Exception e) {
			throw new InternalErrorException(e);
		}

	}

	@Override
	public Collection<CatalogTreeNodeNameTO> findCatalogTreeNodeNamesByCatalogTreeNodeId(
			Long catalogTreeNodeId) throws InternalErrorException {

		// Like the assets finder, declares only InternalErrorException, so every other failure
		// reaches the caller wrapped.
		FindCatalogTreeNodeNamesByCatalogTreeNodeIdAction action = new FindCatalogTreeNodeNamesByCatalogTreeNodeIdAction(
				this.delegate, catalogTreeNodeId);

		String key = catalogTreeNodeId.toString();

		try {

			return (Collection<CatalogTreeNodeNameTO>) CacheProcessor.process(
					catalogTreeNodeNames, key, action, null);

		} catch (InternalErrorException e) {
			throw e;
		} catch (Exception e) {
			throw new InternalErrorException(e);
		}

	}

	@Override
	public void updateCatalogTree(
			Collection<CatalogTreeNodeDetailsTO> catalogTreeNodeDetailsTOs,
			String catalogName) throws InternalErrorException,
			InstanceNotFoundException {

		// Bulk update of one tree; refresh uses the name given here, not names inside the detail
		// TOs.
		delegate.updateCatalogTree(catalogTreeNodeDetailsTOs, catalogName);
		this.refresh(catalogName);

	}

	@Override
	public Collection<CatalogTreeTO> findAllCatalogTrees()
			throws InternalErrorException {

		FindAllCatalogsAction action = new FindAllCatalogsAction(
				this.delegate);

		String key = ONE_KEY;

		try {

			// Because allCatalogs is cleared by every refresh, a write to any single tree also
			// drops this list.
			return (Collection<CatalogTreeTO>) CacheProcessor.process(allCatalogs,
					ONE_KEY, action, null);

		} catch (InternalErrorException e) {
			throw e;
		} catch (Exception e) {
			throw new InternalErrorException(e);
		}

	
	}
	
	@Override
	public CustomCatalogTreeNodeRoleTO findCatalogTreeNodeRoleByCatalogTreeNodeId(Long catalogTreeNodeId) throws InstanceNotFoundException, InternalErrorException {
		// Role reads are not cached; each call goes to the delegate.
		return this.delegate.findCatalogTreeNodeRoleByCatalogTreeNodeId(catalogTreeNodeId);
	}
	
	@Override
	public void updateCatalogTreeNodeRoles(CustomCatalogTreeNodeRoleTO catalogTreeNodeRole)throws InstanceNotFoundException, InternalErrorException{
		// No refresh follows this write, so all cached entries stay as they were after a role
		// update.
		this.delegate.updateCatalogTreeNodeRoles(catalogTreeNodeRole);
	}

	/**
	 * Called only after a delegate write has returned without throwing; removing before the write
	 * would let a concurrent read cache old data again.
	 */
	private void refresh(String catalogTreeName) {

		// Only the given tree's entries are removed from the name-keyed caches; other trees keep
		// theirs.
		existsCatalogTree.remove(catalogTreeName);
		rootCatalogTreeNodes.remove(catalogTreeName);
		allCatalogTreeNodes.remove(catalogTreeName);
		// Id-keyed caches are cleared fully because refresh receives only a tree name and cannot
		// tell which ids belong to it; e.g. updating a node in tree "A" also drops cached children
		// of a node in tree "B".
		catalogTreeNodes.clear();
		catalogTreeNodeChildren.clear();
		catalogTreeNodeParent.clear();
		catalogTreeNodeAssets.clear();
		catalogTreeNodeNames.clear();
		catalogTreeNodesByName.clear();
		catalogTreeNodesByAsset.clear();
		catalogTreeNodeNamesById.clear();
		// Cleared rather than removed by name, since its only entry is the ONE_KEY list covering
		// every tree.
		allCatalogs.clear();

	}

}
