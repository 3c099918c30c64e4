/*
 * Builds a nested detail tree for each root node of the named catalog, with names in the given
 * locales. Each root is copied into an I18NCatalogTreeNodeDetailsTO whose children come from
 * getChildren. getChildren fetches one level per delegate call and recurses into every child. This
 * makes one findRootNodes call plus one findChildrenNodes call per node with a non-null id. Nodes
 * without children carry null rather than an empty collection.
 */
package com.cynoro.tahiti.model.media.catalogfacade.plain.actions;

import com.cynoro.tahiti.catalog.catalogmanagerfacade.delegate.CatalogManagerFacadeDelegate;
import com.cynoro.tahiti.catalog.catalogmanagerfacade.delegate.CatalogManagerFacadeDelegateFactory;
import com.cynoro.tahiti.catalog.catalogmanagerfacade.to.I18NCatalogTreeNodeTO;
import com.cynoro.tahiti.model.media.catalogfacade.to.I18NCatalogTreeNodeDetailsTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

public class FindAllCollectionsByCatalogNameAction {

	private final String catalogName;
	private final List<Locale> locales;

	public FindAllCollectionsByCatalogNameAction(String catalogName, List<Locale> locales) {
		this.catalogName = catalogName;
		this.locales = locales;
	}
	
	public Collection<I18NCatalogTreeNodeDetailsTO> execute() throws InternalErrorException, InstanceNotFoundException {
		CatalogManagerFacadeDelegate catalogManagerFacadeDelegate = CatalogManagerFacadeDelegateFactory.getDelegate("TAHITi-DS");
		// Roots are fetched once; every other node is reached only through getChildren.
		Collection<I18NCatalogTreeNodeTO> rootNodes = catalogManagerFacadeDelegate.findRootNodes(catalogName, locales);
		Collection<I18NCatalogTreeNodeDetailsTO> catalogTreeNodeDetailsTOs = new ArrayList<I18NCatalogTreeNodeDetailsTO>();
		for (I18NCatalogTreeNodeTO rootNode : rootNodes) {
			I18NCatalogTreeNodeDetailsTO catalogTreeNodeDetailsTO = new I18NCatalogTreeNodeDetailsTO(
					rootNode.getCatalogTreeName(), 
					rootNode.getCatalogTreeNodeId(), 
					rootNode.getParentCatalogTreeNodeId(), 
					rootNode.getCatalogTreeNodeNameId(), 
					rootNode.getPosition(), 
					getChildren(rootNode.getCatalogTreeNodeId()), 
					rootNode.getCatalogTreeNodeNameTO());
			catalogTreeNodeDetailsTOs.add(catalogTreeNodeDetailsTO);
		}
		return catalogTreeNodeDetailsTOs;
	}

	/**
	 * Depth-first, one recursion level per tree level, returning null when the id is null or the
	 * node has no children.
	 */
	private Collection<I18NCatalogTreeNodeDetailsTO> getChildren(Long parentCatalogTreeNodeId) throws InternalErrorException, InstanceNotFoundException {
		if (parentCatalogTreeNodeId != null) {
			Collection<I18NCatalogTreeNodeDetailsTO> catalogTreeNodeDetailsTOs = new ArrayList<I18NCatalogTreeNodeDetailsTO>();
			CatalogManagerFacadeDelegate catalogManagerFacadeDelegate = CatalogManagerFacadeDelegateFactory.getDelegate("TAHITi-DS");
			// A delegate is obtained again on every call, once per node visited.
			Collection<I18NCatalogTreeNodeTO> childrenNodes = catalogManagerFacadeDelegate.findChildrenNodes(parentCatalogTreeNodeId, locales);
			// An empty result and a null result are treated alike, so both end in null.
			if (!CollectionUtils.emptyOrNull(childrenNodes)) {
				for (I18NCatalogTreeNodeTO childrenNode : childrenNodes) {
					// The parent id comes from the argument rather than from the child TO, so each
					// detail points to the node it was found under.
					I18NCatalogTreeNodeDetailsTO catalogTreeNodeDetailsTO = new I18NCatalogTreeNodeDetailsTO(
							childrenNode.getCatalogTreeName(), 
							childrenNode.getCatalogTreeNodeId(), 
							parentCatalogTreeNodeId, 
							childrenNode.getCatalogTreeNodeNameId(), 
							childrenNode.getPosition(), 
							getChildren(childrenNode.getCatalogTreeNodeId()), 
							childrenNode.getCatalogTreeNodeNameTO());
					catalogTreeNodeDetailsTOs.add(catalogTreeNodeDetailsTO);
				}
				return catalogTreeNodeDetailsTOs;
			}
		}
		// Reached on a null id or an empty level, so callers of the tree must null-check children.
		return null;
	}
	
}
