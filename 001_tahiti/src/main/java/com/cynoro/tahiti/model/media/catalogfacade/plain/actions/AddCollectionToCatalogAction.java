/*
 * Adds one catalog tree node per given asset collection id under the parent node, then gives each
 * node a name record. All asset collections are loaded once into a map keyed by id. Each node
 * takes its short name from that id and its name from the collection's value.
 */
package com.cynoro.tahiti.model.media.catalogfacade.plain.actions;

import com.cynoro.metadata.connector.assetsfacade.delegate.AssetsFacadeDelegate;
import com.cynoro.metadata.connector.assetsfacade.delegate.AssetsFacadeDelegateFactory;
import com.cynoro.metadata.connector.assetsfacade.to.AssetCollectionTO;
import com.cynoro.tahiti.catalog.catalogmanagerfacade.delegate.CatalogManagerFacadeDelegate;
import com.cynoro.tahiti.catalog.catalogmanagerfacade.delegate.CatalogManagerFacadeDelegateFactory;
import com.cynoro.tahiti.catalog.catalogtreenode.to.CatalogTreeNodeTO;
import com.cynoro.tahiti.catalog.catalogtreenodename.to.CatalogTreeNodeNameTO;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class AddCollectionToCatalogAction {
	
	private String catalogName;
	private Collection<String> assetCollectionIds;
	private Long parentCatalogTreeNodeId;

	public AddCollectionToCatalogAction(String catalogName, Collection<String> assetCollectionIds, Long parentCatalogTreeNodeId) {
		this.catalogName = catalogName;
		this.assetCollectionIds = assetCollectionIds;
		this.parentCatalogTreeNodeId = parentCatalogTreeNodeId;
	}
		
	public void execute() throws InternalErrorException {
		CatalogManagerFacadeDelegate catalogManagerFacadeDelegate = CatalogManagerFacadeDelegateFactory.getDelegate("TAHITi-DS");
		AssetsFacadeDelegate assetsFacadeDelegate = AssetsFacadeDelegateFactory.getDelegate("TAHITi-DS");		
		//Recuperamos el nombre para crearlo junto al asset.
		Collection<AssetCollectionTO> assetCollectionTOs = assetsFacadeDelegate.findAllAssetCollections();
		// Keyed by asset collection id; if two entries share an id, the later one replaces the
		// earlier.
		Map<String, AssetCollectionTO> assetCollectionsMap = new HashMap<String, AssetCollectionTO>();
		for (AssetCollectionTO assetCollectionTO : assetCollectionTOs) {
			assetCollectionsMap.put(assetCollectionTO.getAssetCollectionId(), assetCollectionTO);
		}		
		for (String assetCollectionId : assetCollectionIds) {			
			AssetCollectionTO assetCollectionTO = assetCollectionsMap.get(assetCollectionId);
			String shortName = null;
			String name = null;
			// An id the asset facade does not know still gets a node, but its name record has null
			// shortName and name.
			if (assetCollectionTO != null) {
				shortName = assetCollectionTO.getAssetCollectionId();
				name = assetCollectionTO.getValue();			
			}
			try {
				CatalogTreeNodeTO catalogTreeNodeTO = new CatalogTreeNodeTO(catalogName, null, parentCatalogTreeNodeId, assetCollectionId, CatalogTreeNodeTO.INVALID_POSITION);
				// The returned TO is kept because its node id is what the name record on the next
				// line points to.
				catalogTreeNodeTO = catalogManagerFacadeDelegate.addNode(catalogTreeNodeTO);
				CatalogTreeNodeNameTO catalogTreeNodeNameTO = new CatalogTreeNodeNameTO(null, catalogTreeNodeTO.getCatalogTreeNodeId(), shortName, name, null);
				catalogManagerFacadeDelegate.addNodeName(catalogTreeNodeNameTO);
			} catch(InstanceNotFoundException infe) {
				throw new InternalErrorException(infe);
			} catch (DuplicateInstanceException die) {
				throw new InternalErrorException(die);
			}	
		}
	}
	
}
