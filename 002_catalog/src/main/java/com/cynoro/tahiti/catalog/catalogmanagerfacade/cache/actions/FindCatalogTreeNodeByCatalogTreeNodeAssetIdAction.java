/*
 * Binds a delegate and an asset id so that execute can later ask the delegate for the catalog tree
 * node found by that asset id.
 */
package com.cynoro.tahiti.catalog.catalogmanagerfacade.cache.actions;

import com.cynoro.tahiti.catalog.catalogmanagerfacade.delegate.CatalogManagerFacadeDelegate;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

public class FindCatalogTreeNodeByCatalogTreeNodeAssetIdAction
    implements CacheProcessorAction
{
    private CatalogManagerFacadeDelegate delegate;
    private Long catalogTreeNodeAssetId;
    
    public FindCatalogTreeNodeByCatalogTreeNodeAssetIdAction(CatalogManagerFacadeDelegate delegate, Long catalogTreeNodeAssetId) {
        this.delegate = delegate;
        this.catalogTreeNodeAssetId = catalogTreeNodeAssetId;
    }
    
    /**
     * An InstanceNotFoundException from the delegate is not caught here and reaches the caller of
     * execute, whereas FindParentNodeAction turns the same exception into null.
     */
    public Object execute() throws InstanceNotFoundException, InternalErrorException {
        return this.delegate.findCatalogTreeNodeByCatalogTreeNodeAssetId(catalogTreeNodeAssetId);
    }
}
