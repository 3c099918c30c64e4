/*
 * Rewrites a catalog tree node's settings: sorting, ordering, placement of new assets, collection
 * return rules, protection, returned asset count, localized names and allowed roles. execute reads
 * the stored node and adjusts its manual asset order to fit the requested sort. It then overwrites
 * each setting property on the fetched object, saves it with updateI18nNode and saves the roles in
 * a separate call. The shorter constructor fills the three new-asset settings with their defaults.
 * A missing node surfaces as InternalErrorException.
 */
package com.cynoro.tahiti.model.media.catalogfacade.plain.actions;

import com.cynoro.metadata.connector.assetsfacade.to.MinimalAssetTO;
import com.cynoro.tahiti.catalog.catalogmanagerfacade.delegate.CatalogManagerFacadeDelegate;
import com.cynoro.tahiti.catalog.catalogmanagerfacade.delegate.CatalogManagerFacadeDelegateFactory;
import com.cynoro.tahiti.catalog.catalogmanagerfacade.to.CustomCatalogTreeNodeRoleTO;
import com.cynoro.tahiti.catalog.catalogmanagerfacade.to.I18NCatalogTreeNodeTO;
import com.cynoro.tahiti.catalog.catalogtreenodename.to.CatalogTreeNodeNameTO;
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

public class UpdateI18nCatalogTreeNodeAction {
    /**
     * All settings are fixed at construction, so each run of execute writes the same values.
     */
    private final Long catalogTreeNodeId;
    private final AssetsSortByProperty sortBy;
    private final AssetsOrderProperty order;
    private final NewAssetsPositionProperty newAssetsPosition;
    private final NewAssetsSortByProperty sortByNewAssetsPosition;
    private final NewAssetsOrderProperty orderNewAssets;
    private final CollectionReturnAssetsProperty collectionReturnAssetsProperty;
    private final CollectionReturnConditionProperty collectionReturnConditionProperty;
    private final ProtectedCategoryProperty protectedCategory;
    private final Integer numberOfReturnedContents;
    private final Collection<String> userRoles;
    private final Collection<CatalogTreeNodeNameTO> catalogTreeNodeNameTOs;

    public UpdateI18nCatalogTreeNodeAction(Long catalogTreeNodeId,
            AssetsSortByProperty sortBy,
            AssetsOrderProperty order,
            NewAssetsPositionProperty newAssetsPosition,
            NewAssetsSortByProperty sortByNewAssetsPosition,
            NewAssetsOrderProperty orderNewAssets,
            CollectionReturnAssetsProperty collectionReturnAssetsProperty,
            CollectionReturnConditionProperty collectionReturnConditionProperty,
            ProtectedCategoryProperty protectedCategory,
            Integer numberOfReturnedContents, Collection<String> userRoles,
            Collection<CatalogTreeNodeNameTO> catalogTreeNodeNameTOs) {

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
        this.userRoles = userRoles;
        this.catalogTreeNodeNameTOs = catalogTreeNodeNameTOs;
    }

    /**
     * Same as the full constructor, except that newAssetsPosition, sortByNewAssetsPosition and
     * orderNewAssets take each property's getDefault value.
     */
    public UpdateI18nCatalogTreeNodeAction(Long catalogTreeNodeId,
            AssetsSortByProperty sortBy,
            AssetsOrderProperty order,
            CollectionReturnAssetsProperty collectionReturnAssetsProperty,
            CollectionReturnConditionProperty collectionReturnConditionProperty,
            ProtectedCategoryProperty protectedCategory,
            Integer numberOfReturnedContents, Collection<String> userRoles,
            Collection<CatalogTreeNodeNameTO> catalogTreeNodeNameTOs) {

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
        this.userRoles = userRoles;
        this.catalogTreeNodeNameTOs = catalogTreeNodeNameTOs;
    }

    public void execute() throws InternalErrorException {
        final CatalogManagerFacadeDelegate catalogManagerFacadeDelegate = CatalogManagerFacadeDelegateFactory
                .getDelegate("TAHITi-DS");

        // Used only to list the node's current assets when the node is switched into manual
        // sorting.
        final MediaVoDFacadeDelegate mediaVoDFacadeDelegate = MediaVoDFacadeDelegateFactory
                .getDelegate();

        try {

            // The fetched node is the object that gets changed and saved, so any property this
            // action does not set keeps its stored value.
            I18NCatalogTreeNodeTO catalogTreeNodeTO = catalogManagerFacadeDelegate.findCatalogTreeNodeByCatalogTreeNodeId(catalogTreeNodeId, null);

            // sortBy is compared by reference with the MANUAL constant. It must be non-null,
            // because its representation is written further down.
            if (this.sortBy == AssetsSortByProperty.MANUAL) {
                // A node that is already manual keeps its stored manual order; a new order is
                // seeded only when switching into manual mode.
                if (!AssetsSortByProperty.MANUAL.getRepresentation().equals(
                        catalogTreeNodeTO.getProperty(
                                AssetsSortByProperty.getPropertyName()))) {

                    // Seeds the manual order from the node's current assets in the order the media
                    // delegate returns them; for example, assets A, B, C become positions A, B, C
                    // rather than an empty order.
                    Collection<String> assetIds = new ArrayList<String>();
                    // Assets are looked up by the constructor's id, while the order is written
                    // under the id read back from the fetched node.
                    Collection<MinimalAssetTO> minimalAssetTOs = mediaVoDFacadeDelegate.findMinimalAssetsByCollectionNodeId(catalogTreeNodeId, null);
                    for (MinimalAssetTO minimalAssetTO : minimalAssetTOs) {
                        assetIds.add(minimalAssetTO.getAssetId());
                    }
                    catalogManagerFacadeDelegate.updateManualOrderNode(
                            catalogTreeNodeTO.getCatalogTreeNodeId(),
                            assetIds);
                }
            } else {
                // Any non-manual sort clears the stored manual order by writing an empty list.
                catalogManagerFacadeDelegate.updateManualOrderNode(
                        catalogTreeNodeTO.getCatalogTreeNodeId(),
                        new ArrayList<String>());
            }

            // Each property argument is written as its representation string, so every one of them
            // must be non-null.
            catalogTreeNodeTO.setProperty(AssetsSortByProperty
                    .getPropertyName(), this.sortBy.getRepresentation());
            catalogTreeNodeTO.setProperty(AssetsOrderProperty
                    .getPropertyName(), this.order.getRepresentation());
            catalogTreeNodeTO
                    .setProperty(NewAssetsPositionProperty.getPropertyName(),
                            newAssetsPosition.getRepresentation());
            catalogTreeNodeTO
                    .setProperty(NewAssetsSortByProperty.getPropertyName(),
                            sortByNewAssetsPosition.getRepresentation());
            catalogTreeNodeTO
                    .setProperty(NewAssetsOrderProperty.getPropertyName(),
                            orderNewAssets.getRepresentation());
            catalogTreeNodeTO.setProperty(CollectionReturnAssetsProperty
                    .getPropertyName(),
                    collectionReturnAssetsProperty.getRepresentation());
            catalogTreeNodeTO.setProperty(CollectionReturnConditionProperty
                    .getPropertyName(),
                    collectionReturnConditionProperty.getRepresentation());

            catalogTreeNodeTO.setProperty(ProtectedCategoryProperty
                    .getPropertyName(), this.protectedCategory
                    .getRepresentation());

            // A null count is stored as an empty string, overwriting any earlier value rather than
            // keeping it; a count of 25 is stored as "25".
            if (numberOfReturnedContents != null) {
                catalogTreeNodeTO.setProperty(NumberOfReturnedAssetsProperty
                        .getPropertyName(), numberOfReturnedContents.toString());
            } else {
                catalogTreeNodeTO.setProperty(NumberOfReturnedAssetsProperty
                        .getPropertyName(), "");
            }

            // Replaces the node's localized names with the given collection.
            catalogTreeNodeTO.setCatalogTreeNodeNameTOs(catalogTreeNodeNameTOs);

            // The node with its new properties and names is saved first. The roles are then
            // written in a separate call, keyed by the constructor's node id.
            catalogManagerFacadeDelegate.updateI18nNode(catalogTreeNodeTO);
            catalogManagerFacadeDelegate
                    .updateCatalogTreeNodeRoles(new CustomCatalogTreeNodeRoleTO(
                            catalogTreeNodeId, userRoles));
        } catch (InstanceNotFoundException infe) {
            // A missing node is wrapped, so callers only see InternalErrorException.
            throw new InternalErrorException(infe);
        }
    }
}
