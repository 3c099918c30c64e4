/*
 * Saves a caller-supplied catalog tree node after copying onto it the catalog tree name of the
 * stored node with the same id. The update therefore keeps the stored tree name whatever the
 * caller's object held. The caller's object is changed in place.
 */
package com.cynoro.tahiti.model.media.catalogfacade.plain.actions;

import com.cynoro.tahiti.catalog.catalogmanagerfacade.delegate.CatalogManagerFacadeDelegate;
import com.cynoro.tahiti.catalog.catalogmanagerfacade.delegate.CatalogManagerFacadeDelegateFactory;
import com.cynoro.tahiti.catalog.catalogtreenode.to.CatalogTreeNodeTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

public class UpdateNodeCollectionAction {
    private CatalogTreeNodeTO catalogTreeNodeTO;

    public UpdateNodeCollectionAction(CatalogTreeNodeTO catalogTreeNodeTO) {

        this.catalogTreeNodeTO = catalogTreeNodeTO;
    }

    public void execute() throws InstanceNotFoundException,
            InternalErrorException {

        final CatalogManagerFacadeDelegate catalogManagerFacadeDelegate = CatalogManagerFacadeDelegateFactory
                .getDelegate("TAHITi-DS");

        try {

            CatalogTreeNodeTO foundCatalogTreeNodeTO = catalogManagerFacadeDelegate.findCatalogTreeNodeByCatalogTreeNodeId(
                    catalogTreeNodeTO.getCatalogTreeNodeId(),
                    null);
            catalogTreeNodeTO.setCatalogTreeName(foundCatalogTreeNodeTO.getCatalogTreeName());

            catalogManagerFacadeDelegate.updateNode(catalogTreeNodeTO);
        } catch (InstanceNotFoundException infe) {
            // A node that cannot be found reaches callers as InternalErrorException.
            throw new InternalErrorException(infe);
        }
    }
}
