/*
 * Switches a catalog tree node to manual asset sorting if it is not already in that mode, then
 * stores the given asset ids as its manual order. The node is read first so its current sort
 * setting can be checked. The sort setting is saved with updateNode before the order is written.
 */
package com.cynoro.tahiti.model.media.catalogfacade.plain.actions;

import com.cynoro.tahiti.catalog.catalogmanagerfacade.delegate.CatalogManagerFacadeDelegate;
import com.cynoro.tahiti.catalog.catalogmanagerfacade.delegate.CatalogManagerFacadeDelegateFactory;
import com.cynoro.tahiti.catalog.catalogtreenode.to.CatalogTreeNodeTO;
import com.cynoro.tahiti.model.media.catalogfacade.util.AssetsSortByProperty;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Collection;

public class UpdateCatalogTreeNodeOrderAction {

    private Long catalogTreeNodeId;
    private Collection<String> assetIds;

    public UpdateCatalogTreeNodeOrderAction(Long catalogTreeNodeId, Collection<String> assetIds) {

        this.catalogTreeNodeId = catalogTreeNodeId;
        this.assetIds = assetIds;
    }

    public void execute() throws InternalErrorException {

        final CatalogManagerFacadeDelegate catalogManagerFacadeDelegate = CatalogManagerFacadeDelegateFactory
                .getDelegate("TAHITi-DS");

        try {

            CatalogTreeNodeTO catalogTreeNodeTO = catalogManagerFacadeDelegate.findCatalogTreeNodeByCatalogTreeNodeId(catalogTreeNodeId, null);

            // Calling equals on the MANUAL representation also handles a node with no sort
            // property: a null value is not equal, so that node is switched to manual.
            if (!AssetsSortByProperty.MANUAL.getRepresentation().equals(
                    catalogTreeNodeTO.getProperty(
                            AssetsSortByProperty.getPropertyName()))) {

                catalogTreeNodeTO.setProperty(AssetsSortByProperty
                        .getPropertyName(), AssetsSortByProperty.MANUAL
                        .getRepresentation());
                catalogManagerFacadeDelegate
                        .updateNode(catalogTreeNodeTO);

            }
            catalogManagerFacadeDelegate.updateManualOrderNode(
                    catalogTreeNodeTO.getCatalogTreeNodeId(),
                    assetIds);
        } catch (InstanceNotFoundException infe) {
            // A missing node reaches callers as an InternalErrorException, the only checked
            // exception execute declares.
            throw new InternalErrorException(infe);
        }
    }
}
