/*
 * Sends the given node details to the catalog manager facade to update the named catalog's tree,
 * then gives every node of that catalog that has no names yet a default name built from the asset
 * collection matching its name id. execute must run updateCatalogTree before the naming pass so
 * that findAllNodes already sees the nodes it just added. Both delegates are fetched with the same
 * data source key.
 */
package com.cynoro.tahiti.model.media.catalogfacade.plain.actions;

import com.cynoro.metadata.connector.assetsfacade.delegate.AssetsFacadeDelegate;
import com.cynoro.metadata.connector.assetsfacade.delegate.AssetsFacadeDelegateFactory;
import com.cynoro.metadata.connector.assetsfacade.to.AssetCollectionTO;
import com.cynoro.tahiti.catalog.catalogmanagerfacade.delegate.CatalogManagerFacadeDelegate;
import com.cynoro.tahiti.catalog.catalogmanagerfacade.delegate.CatalogManagerFacadeDelegateFactory;
import com.cynoro.tahiti.catalog.catalogmanagerfacade.to.CatalogTreeNodeDetailsTO;
import com.cynoro.tahiti.catalog.catalogtreenode.to.CatalogTreeNodeTO;
import com.cynoro.tahiti.catalog.catalogtreenodename.to.CatalogTreeNodeNameTO;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class UpdateTreeAssetCollectionAction {

	private String catalogName;
	private Collection<CatalogTreeNodeDetailsTO> catalogTreeNodeDetailsTOs;
	
	public UpdateTreeAssetCollectionAction(Collection<CatalogTreeNodeDetailsTO> catalogTreeNodeDetailsTOs, String catalogName) {
		this.catalogTreeNodeDetailsTOs = catalogTreeNodeDetailsTOs;
		this.catalogName = catalogName;
	}	
	
	/**
	 * Always returns null. Failures of the tree update propagate, while the naming pass can only
	 * propagate InternalErrorException.
	 */
	public Object execute() throws InternalErrorException, InstanceNotFoundException {
		CatalogManagerFacadeDelegate catalogManagerFacadeDelegate = CatalogManagerFacadeDelegateFactory.getDelegate("TAHITi-DS");		
		catalogManagerFacadeDelegate.updateCatalogTree(catalogTreeNodeDetailsTOs, catalogName);
		
		/** CREATE DEFAULT NODE NAME FOR NEW NODES*/
		createDefaultCatalogTreeNodeNames(catalogManagerFacadeDelegate);
		
		return null;
	}
	
	private void createDefaultCatalogTreeNodeNames(CatalogManagerFacadeDelegate catalogManagerFacadeDelegate)
		throws InternalErrorException {
		AssetsFacadeDelegate assetsFacadeDelegate = AssetsFacadeDelegateFactory.getDelegate("TAHITi-DS");
		Collection<AssetCollectionTO> assetCollectionTOs = assetsFacadeDelegate.findAllAssetCollections();
		// Indexes asset collections by id so that each node lookup is a single map get instead of
		// a scan; if an id repeats, the collection returned last wins.
		Map<String, AssetCollectionTO> assetCollectionsMap = new HashMap<String, AssetCollectionTO>();
		for (AssetCollectionTO assetCollectionTO: assetCollectionTOs) {
			assetCollectionsMap.put(assetCollectionTO.getAssetCollectionId(), assetCollectionTO);
		}
		Collection<CatalogTreeNodeTO> catalogTreeNodeTOs = catalogManagerFacadeDelegate.findAllNodes(catalogName);
		for (CatalogTreeNodeTO catalogTreeNodeTO: catalogTreeNodeTOs) {
			// The node's name id is used as the asset collection key. When no collection matches,
			// shortName and name stay null and the name is still created with those null fields.
			AssetCollectionTO assetCollectionTO = assetCollectionsMap.get(catalogTreeNodeTO.getCatalogTreeNodeNameId());
			String shortName = null;
			String name = null;
			if (assetCollectionTO != null) {
				shortName = assetCollectionTO.getAssetCollectionId();
				name = assetCollectionTO.getValue();
			}
			Collection<CatalogTreeNodeNameTO> catalogTreeNodeNameTOs = 
				catalogManagerFacadeDelegate.findCatalogTreeNodeNamesByCatalogTreeNodeId(
						catalogTreeNodeTO.getCatalogTreeNodeId());
			// Only nodes with no names at all get one, so running the action again adds nothing to
			// nodes that are already named.
			if (catalogTreeNodeNameTOs.isEmpty()) {
				CatalogTreeNodeNameTO catalogTreeNodeNameTO = new CatalogTreeNodeNameTO(null, catalogTreeNodeTO.getCatalogTreeNodeId(), shortName, name, null);
				try {
					// Duplicate or missing-node errors on insert are swallowed so that one failing
					// node does not stop the naming of the rest.
					catalogManagerFacadeDelegate.addNodeName(catalogTreeNodeNameTO);
				} catch (DuplicateInstanceException e) {		
				} catch (InstanceNotFoundException e) {					
				}
			}
		}
	}
	
}
