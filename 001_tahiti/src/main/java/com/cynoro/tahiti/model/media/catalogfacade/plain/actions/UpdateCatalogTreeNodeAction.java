/*
 * Rewrites the sorting and return properties of one catalog tree node and stores it back through
 * the catalog manager delegate. execute loads the node, adjusts its manual asset order, then
 * overwrites each property from the fields and saves the node in one updateNode call. Choosing
 * manual sorting seeds the manual order with the node's current assets unless it was already
 * manual; any other sorting clears the manual order. The shorter constructor fills the three
 * new-asset properties with their defaults. A node that cannot be found surfaces as an
 * InternalErrorException.
 */
package com.cynoro.tahiti.model.media.catalogfacade.plain.actions;

import com.cynoro.metadata.connector.assetsfacade.to.MinimalAssetTO;
import com.cynoro.tahiti.catalog.catalogmanagerfacade.delegate.CatalogManagerFacadeDelegate;
import com.cynoro.tahiti.catalog.catalogmanagerfacade.delegate.CatalogManagerFacadeDelegateFactory;
import com.cynoro.tahiti.catalog.catalogmanagerfacade.to.I18NCatalogTreeNodeTO;
import com.cynoro.tahiti.catalog.catalogtreenodeproperty.to.CatalogTreeNodePropertyTO;
import com.cynoro.tahiti.model.media.catalogfacade.util.AssetsOrderProperty;
import com.cynoro.tahiti.model.media.catalogfacade.util.AssetsSortByProperty;
import com.cynoro.tahiti.model.media.catalogfacade.util.CollectionReturnAssetsProperty;
import com.cynoro.tahiti.model.media.catalogfacade.util.CollectionReturnConditionProperty;
import com.cynoro.tahiti.model.media.catalogfacade.util.NewAssetsOrderProperty;
import com.cynoro.tahiti.model.media.catalogfacade.util.NewAssetsPositionProperty;
import com.cynoro.tahiti.model.media.catalogfacade.util.NewAssetsSortByProperty;
import com.cynoro.tahiti.model.media.catalogfacade.util.NumberOfReturnedAssetsProperty;
import com.cynoro.tahiti.model.media.catalogfacade.util.ProtectedCategoryProperty;
import com.cynoro.tahiti.model.media.mediavodfacade.delegate.MediaVoDFacadeDelegate;
import com.cynoro.tahiti.model.media.mediavodfacade.delegate.MediaVoDFacadeDelegateFactory;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.ArrayList;
import java.util.Collection;

public class UpdateCatalogTreeNodeAction {

	private Long catalogTreeNodeId;
	private AssetsSortByProperty sortBy;
	private AssetsOrderProperty order;
	private NewAssetsPositionProperty newAssetsPosition;
	private NewAssetsSortByProperty sortByNewAssetsPosition;
	private NewAssetsOrderProperty orderNewAssets;
	private CollectionReturnAssetsProperty collectionReturnAssetsProperty;
	private CollectionReturnConditionProperty collectionReturnConditionProperty;
	private ProtectedCategoryProperty protectedCategory;	
	/**
	 * May be null; execute then stores an empty string for this property.
	 */
	private Integer numberOfReturnedContents;
	
	public UpdateCatalogTreeNodeAction(Long catalogTreeNodeId,
			AssetsSortByProperty sortBy, AssetsOrderProperty order,
			NewAssetsPositionProperty newAssetsPosition,
			NewAssetsSortByProperty sortByNewAssetsPosition,
			NewAssetsOrderProperty orderNewAssets,
			CollectionReturnAssetsProperty collectionReturnAssetsProperty,
			CollectionReturnConditionProperty collectionReturnConditionProperty,
			ProtectedCategoryProperty protectedCategory,
			Integer numberOfReturnedContents) {
		this.catalogTreeNodeId = catalogTreeNodeId;
		this.sortBy = sortBy;
		this.order = order;
		this.newAssetsPosition = newAssetsPosition;
		this.sortByNewAssetsPosition = sortByNewAssetsPosition;
		this.orderNewAssets = orderNewAssets;
		this.collectionReturnAssetsProperty = collectionReturnAssetsProperty;
		this.collectionReturnConditionProperty = collectionReturnConditionProperty;
		this.protectedCategory = protectedCategory;
		this.numberOfReturnedContents = numberOfReturnedContents;
	}

	/**
	 * Same as the full constructor, but new-asset position, sort and order take their getDefault
	 * values.
	 */
	public UpdateCatalogTreeNodeAction(Long catalogTreeNodeId,
			AssetsSortByProperty sortBy, AssetsOrderProperty order,
			CollectionReturnAssetsProperty collectionReturnAssetsProperty,
			CollectionReturnConditionProperty collectionReturnConditionProperty, 
			ProtectedCategoryProperty protectedCategory,
			Integer numberOfReturnedContents) {
		this.catalogTreeNodeId = catalogTreeNodeId;
		this.sortBy = sortBy;
		this.order = order;
		this.collectionReturnAssetsProperty = collectionReturnAssetsProperty;
		this.collectionReturnConditionProperty = collectionReturnConditionProperty;
		this.newAssetsPosition = NewAssetsPositionProperty.getDefault();
		this.sortByNewAssetsPosition = NewAssetsSortByProperty.getDefault();
		this.orderNewAssets = NewAssetsOrderProperty.getDefault();
		this.protectedCategory = protectedCategory;
		this.numberOfReturnedContents = numberOfReturnedContents;
	}
	
	/**
	 * Every property field except numberOfReturnedContents must be non-null, as each is read
	 * through getRepresentation. The manual order is written before the properties, so a failure
	 * while setting them leaves that order already changed.
	 */
	public void execute() throws InternalErrorException {
		CatalogManagerFacadeDelegate catalogManagerFacadeDelegate = CatalogManagerFacadeDelegateFactory.getDelegate("TAHITi-DS");
		MediaVoDFacadeDelegate mediaVoDFacadeDelegate = MediaVoDFacadeDelegateFactory.getDelegate();
	
		try {
			// Throws InstanceNotFoundException for an unknown id, which is wrapped below.
			I18NCatalogTreeNodeTO catalogTreeNodeTO = catalogManagerFacadeDelegate.findCatalogTreeNodeByCatalogTreeNodeId(catalogTreeNodeId, null);
			
			// Only MANUAL seeds a manual order; every other sort value takes the clearing branch.
			if (sortBy == AssetsSortByProperty.MANUAL) {
				CatalogTreeNodePropertyTO sortByProperty = catalogTreeNodeTO.getProperty(AssetsSortByProperty.getPropertyName());
				// only build a new manual order when the node was not already manually sorted
				if (sortByProperty == null || !AssetsSortByProperty.MANUAL.getRepresentation().equals(sortByProperty.getValue())) {
					Collection<String> assetIds = new ArrayList<String>();
					// The collection's current assets, in the order the media delegate returns
					// them, become the initial manual order. Example: a node holding assets a, b
					// and c, switched from another sort to MANUAL, gets the manual order a, b, c.
					Collection<MinimalAssetTO> minimalAssetTOs = mediaVoDFacadeDelegate.findMinimalAssetsByCollectionNodeId(catalogTreeNodeId, null);
					for (MinimalAssetTO minimalAssetTO : minimalAssetTOs) {
						assetIds.add(minimalAssetTO.getAssetId());
					}
					catalogManagerFacadeDelegate.updateManualOrderNode(catalogTreeNodeTO.getCatalogTreeNodeId(), assetIds);
				}
			} else {
				// Any non-manual sort stores an empty manual order for the node.
				catalogManagerFacadeDelegate.updateManualOrderNode(catalogTreeNodeTO.getCatalogTreeNodeId(), new ArrayList<String>());
			}
			
			// Must come after the check above, which reads the node's previous sort value before
			// this line overwrites it in the transfer object.
			catalogTreeNodeTO.setProperty(AssetsSortByProperty.getPropertyName(), sortBy.getRepresentation());
			catalogTreeNodeTO.setProperty(AssetsOrderProperty.getPropertyName(), order.getRepresentation());
			
			catalogTreeNodeTO.setProperty(NewAssetsPositionProperty.getPropertyName(), newAssetsPosition.getRepresentation());
			catalogTreeNodeTO.setProperty(NewAssetsSortByProperty.getPropertyName(), sortByNewAssetsPosition.getRepresentation());
			catalogTreeNodeTO.setProperty(NewAssetsOrderProperty.getPropertyName(), orderNewAssets.getRepresentation());
			
			catalogTreeNodeTO.setProperty(CollectionReturnAssetsProperty.getPropertyName(), collectionReturnAssetsProperty.getRepresentation());
			catalogTreeNodeTO.setProperty(CollectionReturnConditionProperty.getPropertyName(), collectionReturnConditionProperty.getRepresentation());
			
			catalogTreeNodeTO.setProperty(ProtectedCategoryProperty.getPropertyName(), protectedCategory.getRepresentation());
			
			// A null count is stored as an empty string, so a count set earlier on the node is
			// cleared rather than kept.
			if (numberOfReturnedContents != null) {
				catalogTreeNodeTO.setProperty(NumberOfReturnedAssetsProperty.getPropertyName(), numberOfReturnedContents.toString());
			} else {
				catalogTreeNodeTO.setProperty(NumberOfReturnedAssetsProperty.getPropertyName(), "");
			}
			
			// Persists all properties in one call; nothing set on the transfer object is stored
			// before this.
			catalogManagerFacadeDelegate.updateNode(catalogTreeNodeTO);
			
		} catch (InstanceNotFoundException infe) {
			// A not-found from the lookup or any later delegate call becomes an internal error, so
			// callers see one failure type.
			throw new InternalErrorException(infe);
		}
	}
}
