/*
 * Renames a catalog tree node by passing the given name object to the delegate's updateNodeName.
 * The delegate comes from the factory under the same key the other node actions use. There is no
 * lookup and no catch, so not-found, duplicate and internal errors reach the caller as the
 * delegate throws them.
 */
package com.cynoro.tahiti.model.media.catalogfacade.plain.actions;

import com.cynoro.tahiti.catalog.catalogmanagerfacade.delegate.CatalogManagerFacadeDelegate;
import com.cynoro.tahiti.catalog.catalogmanagerfacade.delegate.CatalogManagerFacadeDelegateFactory;
import com.cynoro.tahiti.catalog.catalogtreenodename.to.CatalogTreeNodeNameTO;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

public class UpdateNodeCollectionNameAction {
    private CatalogTreeNodeNameTO catalogTreeNodeNameTO;

    public UpdateNodeCollectionNameAction(
            CatalogTreeNodeNameTO catalogTreeNodeNameTO) {

        this.catalogTreeNodeNameTO = catalogTreeNodeNameTO;
    }

    public void execute() throws InstanceNotFoundException,
            DuplicateInstanceException, InternalErrorException {

        final CatalogManagerFacadeDelegate catalogManagerFacadeDelegate = CatalogManagerFacadeDelegateFactory
                .getDelegate("TAHITi-DS");

        catalogManagerFacadeDelegate.updateNodeName(catalogTreeNodeNameTO);

    }
}
