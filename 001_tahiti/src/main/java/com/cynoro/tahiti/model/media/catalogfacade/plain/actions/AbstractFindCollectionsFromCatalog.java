/*
 * Loads catalog tree nodes through a subclass and, if asked, keeps only the nodes whose return
 * condition is met. execute first calls getCatalogTreeNodeTOs and then checks each node's
 * CollectionReturnConditionProperty. ALWAYS keeps the node. WITH_ASSETS keeps it only if
 * CatalogUtilities reports contents for this device, account, base collection and roles.
 * WITH_ASSETS_OR_CHILDRENS also keeps a node that has child collections. A node with any other
 * condition is dropped from the filtered result.
 */
package com.cynoro.tahiti.model.media.catalogfacade.plain.actions;

import com.cynoro.tahiti.catalog.catalogmanagerfacade.to.I18NCatalogTreeNodeTO;
import com.cynoro.tahiti.model.media.catalogfacade.util.CatalogUtilities;
import com.cynoro.tahiti.model.media.catalogfacade.util.CollectionReturnConditionProperty;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.ArrayList;
import java.util.Collection;

public abstract class AbstractFindCollectionsFromCatalog {

	protected Long deviceId;
	protected Long accountId;
	protected boolean onlyWithContents;
	protected boolean applyFilter;
	protected Collection<String> roles;

	public AbstractFindCollectionsFromCatalog (Long deviceId, Long accountId, boolean onlyWithContents, Collection<String> roles) {
		// Filtering is on by default; only the five-argument constructor can turn it off.
		this(deviceId, accountId, onlyWithContents, true, roles);
	}
	
	public AbstractFindCollectionsFromCatalog (Long deviceId, Long accountId, boolean onlyWithContents, boolean applyFilter, Collection<String> roles) {
		this.deviceId = deviceId;
		this.accountId = accountId;
		this.onlyWithContents = onlyWithContents;
		this.applyFilter = applyFilter;
		this.roles = roles;
	}
	
	public Collection<I18NCatalogTreeNodeTO> execute() throws InternalErrorException {
		Collection<I18NCatalogTreeNodeTO> catalogTreeNodeTOs = getCatalogTreeNodeTOs();
        // With filtering off, the subclass collection is returned as is and onlyWithContents plays
        // no part.
        if (!applyFilter) return catalogTreeNodeTOs;
		CatalogUtilities catalogUtilities = CatalogUtilities.getInstance();
		Collection<I18NCatalogTreeNodeTO> result = new ArrayList<I18NCatalogTreeNodeTO>();
		if (onlyWithContents) {
			for (I18NCatalogTreeNodeTO catalogTreeNodeTO : catalogTreeNodeTOs) {
				// getBaseCollectionId is called again for each node that needs a contents check,
				// so a subclass lookup runs once per such node.
				CollectionReturnConditionProperty returnCondition = CollectionReturnConditionProperty.getByCatalogTreeNodeTO(catalogTreeNodeTO);
				if (returnCondition == CollectionReturnConditionProperty.ALWAYS) {
					result.add(catalogTreeNodeTO);
				} else if (returnCondition == CollectionReturnConditionProperty.WITH_ASSETS) {
					if (catalogUtilities.hasContents(catalogTreeNodeTO, deviceId, accountId, getBaseCollectionId(), roles)) {
						result.add(catalogTreeNodeTO);
					}
				} else if (returnCondition == CollectionReturnConditionProperty.WITH_ASSETS_OR_CHILDRENS) {
					if (catalogUtilities.hasContents(catalogTreeNodeTO, deviceId, accountId, getBaseCollectionId(), roles)) {
						result.add(catalogTreeNodeTO);
					} else if (catalogUtilities.hasChildrenCollections(catalogTreeNodeTO)) {
						result.add(catalogTreeNodeTO);						
					}
				}
			}
		} else {
			// The empty list is dropped here and the subclass collection itself is returned.
			result = catalogTreeNodeTOs;
		}
		return result;
	}

	/**
	 * Supplies the nodes to filter; execute iterates it directly, so it must not return null.
	 */
	public abstract Collection<I18NCatalogTreeNodeTO> getCatalogTreeNodeTOs() throws InternalErrorException;
	
	/**
	 * Base collection id that execute passes to every hasContents check.
	 */
	public abstract String getBaseCollectionId() throws InternalErrorException;
	
}
