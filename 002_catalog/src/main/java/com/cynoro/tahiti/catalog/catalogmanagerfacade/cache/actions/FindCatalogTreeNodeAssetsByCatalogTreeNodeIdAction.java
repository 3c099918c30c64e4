/*
 * Defers the delegate's lookup of the assets of one catalog tree node. The node id is captured at
 * construction, and each execute call forwards it to the delegate and returns the result without
 * changes.
 */
package com.cynoro.tahiti.catalog.catalogmanagerfacade.cache.actions;

import com.cynoro.tahiti.catalog.catalogmanagerfacade.delegate.CatalogManagerFacadeDelegate;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InternalErrorException;

public class FindCatalogTreeNodeAssetsByCatalogTreeNodeIdAction
    implements CacheProcessorAction
{
    private CatalogManagerFacadeDelegate delegate;
    private Long catalogTreeNodeId;
    
    public FindCatalogTreeNodeAssetsByCatalogTreeNodeIdAction(CatalogManagerFacadeDelegate delegate, Long catalogTreeNodeId) {
        this.delegate = delegate;
        this.catalogTreeNodeId = catalogTreeNodeId;
    }
    
    public Object execute() throws InternalErrorException {
        return this.delegate.findCatalogTreeNodeAssetsByCatalogTreeNodeId(catalogTreeNodeId);
    }
}
