/*
 * Holds a delegate and a catalog tree name so that execute can fetch all nodes of that tree later.
 * The name is bound once at construction and passed to findAllNodes as is.
 */
package com.cynoro.tahiti.catalog.catalogmanagerfacade.cache.actions;

import com.cynoro.tahiti.catalog.catalogmanagerfacade.delegate.CatalogManagerFacadeDelegate;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InternalErrorException;

public class FindAllNodesAction
    implements CacheProcessorAction
{
    private CatalogManagerFacadeDelegate delegate;
    private String catalogTreeName;
    
    public FindAllNodesAction(CatalogManagerFacadeDelegate delegate, String catalogTreeName) {
        this.delegate = delegate;
        this.catalogTreeName = catalogTreeName;
    }
    
    public Object execute() throws InternalErrorException {
        return this.delegate.findAllNodes(catalogTreeName);
    }
}
