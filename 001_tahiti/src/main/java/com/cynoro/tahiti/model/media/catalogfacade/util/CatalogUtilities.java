/*
 * Answers, for one catalog tree node, whether browsing it yields any assets and whether it has
 * child nodes, by querying the media VoD and catalog manager facades. The shared object lives in a
 * holder class; a static block sets it, setInstance replaces it, and getInstance recreates it if
 * it was cleared to null. hasContents branches on the node's name id: six special collections each
 * use an account-bound query, and any other node uses a search by its node id. Each call passes 1
 * and 1 as its leading arguments, and only whether the returned objects are empty decides the
 * answer.
 */
package com.cynoro.tahiti.model.media.catalogfacade.util;

import com.cynoro.metadata.connector.assetsfacade.delegate.AssetsFacadeDelegateFactory;
import com.cynoro.metadata.connector.assetsfacade.util.AssetsFacadeSearchConfiguration;
import com.cynoro.tahiti.catalog.catalogmanagerfacade.delegate.CatalogManagerFacadeDelegate;
import com.cynoro.tahiti.catalog.catalogmanagerfacade.delegate.CatalogManagerFacadeDelegateFactory;
import com.cynoro.tahiti.catalog.catalogtreenode.to.CatalogTreeNodeTO;
import com.cynoro.tahiti.model.media.mediavodfacade.delegate.MediaVoDFacadeDelegate;
import com.cynoro.tahiti.model.media.mediavodfacade.delegate.MediaVoDFacadeDelegateFactory;
import com.cynoro.tahiti.model.media.mediavodfacade.exceptions.IncorrectParentalControlPINException;
import com.cynoro.tahiti.model.media.mediavodfacade.util.MediaVoDUtils;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Catalog utility functions singleton
 */
public class CatalogUtilities {

	static {
		// Reading the holder field first initializes the holder class, whose null initializer runs
		// before this assignment, so the new instance is not overwritten.
		CatalogUtilitiesHolder.INSTANCE = new CatalogUtilities();
	}

	private static class CatalogUtilitiesHolder {
		
		/**
		 * This is the only state the class keeps; hasContents and hasChildrenCollections use none
		 * of it.
		 */
		private static CatalogUtilities INSTANCE = null;

	}
	
	/**
	 * Private, so outside code obtains the object through getInstance or installs its own through
	 * setInstance.
	 */
	private CatalogUtilities() {

	}
	
	/**
	 * @return a instance of the catalog utilities
	 */
	public static CatalogUtilities getInstance() {
		// This branch only runs after setInstance(null), since the static block has already filled
		// the field.
		if (CatalogUtilitiesHolder.INSTANCE == null) {
			CatalogUtilitiesHolder.INSTANCE = new CatalogUtilities();
		}
		
		return CatalogUtilitiesHolder.INSTANCE;
	}
	
	/**
	 * Sets the catalog utilities instance
	 * @param instance the catalog utilities instance
	 */
	public static void setInstance(CatalogUtilities instance) {
		// Every later getInstance call returns the object passed here, unless it is null, in which
		// case a fresh default is created.
		CatalogUtilitiesHolder.INSTANCE = instance;
	}

	/**
	 * Indicates if the catalog node has contents
	 * 
	 * @param catalogTreeNodeTO the base catalog node
	 * @param deviceId the base device
	 * @param accountId the base account
	 * @param baseCollectionId the base tahiti collection
	 * @param roles the base roles
	 * @return true if the collection has content false otherwise
	 * @throws InternalErrorException
	 */
	public boolean hasContents(CatalogTreeNodeTO catalogTreeNodeTO, Long deviceId, Long accountId, 
			String baseCollectionId, Collection<String> roles) 
		throws InternalErrorException {
		MediaVoDFacadeDelegate mediaVoDFacadeDelegate = MediaVoDFacadeDelegateFactory.getDelegate();
		AssetsFacadeDelegateFactory.getDelegate("TAHITi-DS");
		CatalogManagerFacadeDelegate catalogManagerFacadeDelegate = CatalogManagerFacadeDelegateFactory.getDelegate("TAHITi-DS");
		
		// Each special collection is matched by its name id constant. These branches return true
		// only when an accountId is given and the query finds something; otherwise they fall
		// through to the final false.
		if (MediaVoDUtils.TAHITI_PREMIERES_COLLECTION.equals(catalogTreeNodeTO.getCatalogTreeNodeNameId())) {
			// With a null accountId no query runs, so these per-account collections report no
			// contents when there is no account.
			if (accountId != null) {
				if (!mediaVoDFacadeDelegate.findPremieres(1, 1, accountId, deviceId, null).getObjects()
						.isEmpty()) {
					return true;
				}
			}
		} else if (MediaVoDUtils.TAHITI_RECOMMENDED_COLLECTION.equals(catalogTreeNodeTO.getCatalogTreeNodeNameId())) {
			if (accountId != null) {
				if (!mediaVoDFacadeDelegate.findRecommendations(1, 1, accountId, deviceId, null).getObjects()
						.isEmpty()) {
					return true;
				}
			}
		} else if (MediaVoDUtils.TAHITI_CURRENT_RENTS_COLLECTION.equals(catalogTreeNodeTO.getCatalogTreeNodeNameId())) {
			if (accountId != null) {
				if (!mediaVoDFacadeDelegate.findCurrentRents(1, 1, accountId, deviceId, null).getObjects()
						.isEmpty()) {
					return true;
				}
			}
		} else if (MediaVoDUtils.TAHITI_CURRENT_NOT_FREE_RENTS_COLLECTION.equals(catalogTreeNodeTO.getCatalogTreeNodeNameId())) {
			if (accountId != null) {
				if (!mediaVoDFacadeDelegate.findCurrentNotFreeRents(1, 1, accountId, deviceId, null)
						.getObjects().isEmpty()) {
					return true;
				}
			}
		} else if (MediaVoDUtils.TAHITI_RENTS_COLLECTION.equals(catalogTreeNodeTO.getCatalogTreeNodeNameId())) {
			if (accountId != null) {
				if (!mediaVoDFacadeDelegate.findRents(1, 1, accountId, deviceId, null).getObjects()
						.isEmpty()) {
					return true;
				}
			}
		} else if (MediaVoDUtils.TAHITI_FAVORITES_COLLECTION.equals(catalogTreeNodeTO.getCatalogTreeNodeNameId())) {
			if (accountId != null) {
				if (!mediaVoDFacadeDelegate.findFavorites(1, 1, accountId, deviceId, null)
						.getObjects().isEmpty()) {
					return true;
				}
			}
		} else {
			CollectionReturnAssetsProperty returnAssetsCondition = 
				CollectionReturnAssetsProperty.getByCatalogTreeNodeTO(catalogTreeNodeTO);		
			Collection<String> assetCollectionIds = new ArrayList<String>();
			Collection<String> notAssetCollectionIds = new ArrayList<String>();
			assetCollectionIds.add(baseCollectionId);
			assetCollectionIds.add(catalogTreeNodeTO.getCatalogTreeNodeNameId());
			if ((returnAssetsCondition == CollectionReturnAssetsProperty.PARENTS) ||
					(returnAssetsCondition == CollectionReturnAssetsProperty.PARENTS_AND_NOT_CHILDREN)) { 
				Long tmpCatalogTreeNodeId =	catalogTreeNodeTO.getParentCatalogTreeNodeId();
				while (tmpCatalogTreeNodeId != null) {
					try {
						CatalogTreeNodeTO parentCatalogTreeNodeTO = 
							catalogManagerFacadeDelegate.findCatalogTreeNodeByCatalogTreeNodeId(tmpCatalogTreeNodeId);
						assetCollectionIds.add(parentCatalogTreeNodeTO.getCatalogTreeNodeNameId());
						tmpCatalogTreeNodeId = parentCatalogTreeNodeTO.getParentCatalogTreeNodeId();
					} catch (InstanceNotFoundException infe) {
						break;
					}				
				}
			} 		
			if (returnAssetsCondition == CollectionReturnAssetsProperty.PARENTS_AND_NOT_CHILDREN) {
				try {
					Collection<CatalogTreeNodeTO> childrenCollections =
						catalogManagerFacadeDelegate.findChildrenNodes(catalogTreeNodeTO.getCatalogTreeNodeId());
					for (CatalogTreeNodeTO node: childrenCollections) {
						notAssetCollectionIds.add(node.getCatalogTreeNodeNameId());
					}
				} catch (InstanceNotFoundException infe) {				
				}
			}			
			AssetsFacadeSearchConfiguration assetFacadeSearchConfiguration = new AssetsFacadeSearchConfiguration();
			assetFacadeSearchConfiguration.setAssetCollectionIds(assetCollectionIds);
			assetFacadeSearchConfiguration.setNotAssetCollectionIds(notAssetCollectionIds);
			try {
				// Any node not matched above is checked by its own node id, together with the
				// account, device and roles. A non-empty result means true, and an empty one means
				// false.
				if (mediaVoDFacadeDelegate.findAssetsByCollectionNodeId(catalogTreeNodeTO.getCatalogTreeNodeId(), 1, 1, accountId, deviceId, null, 
						null, roles)
					.getObjects().isEmpty()) {
					return false;
				} else {
					return true;
				}
			} catch (IncorrectParentalControlPINException ipcpe) {
				return false;
			}
		}
		// Reached only from the special collection branches, when accountId is null or their query
		// came back empty.
		return false;
	}
	
	/**
	 * Indicates if the catalog node has children collections
	 * 
	 * @param catalogTreeNodeTO the base catalog node
	 * @return true if the collection has children catalogs false otherwise
	 * @throws InternalErrorException
	 */
	public boolean hasChildrenCollections(CatalogTreeNodeTO catalogTreeNodeTO) 
		throws InternalErrorException {
		// The answer comes from the catalog manager's child lookup for this node id.
		CatalogManagerFacadeDelegate catalogManagerFacadeDelegate = 
			CatalogManagerFacadeDelegateFactory.getDelegate("TAHITi-DS");
		
		try {
			if (catalogManagerFacadeDelegate.findChildrenNodes(catalogTreeNodeTO.getCatalogTreeNodeId()).isEmpty()) {
				return false;
			}
			
			return true;
		} catch (InstanceNotFoundException infe) {
			// An unknown node id is reported the same way as a node with no children, so callers
			// cannot tell the two apart.
			return false;
		}		
		
	}
	
}
