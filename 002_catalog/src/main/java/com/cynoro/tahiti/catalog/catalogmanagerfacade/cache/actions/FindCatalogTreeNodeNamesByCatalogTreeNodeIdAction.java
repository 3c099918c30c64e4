/*
 * Wraps the lookup of all names of one catalog tree node as a CacheProcessorAction. Execute passes
 * the stored node id to the delegate and returns its result.
 */
package com.cynoro.tahiti.catalog.catalogmanagerfacade.cache.actions;

import com.cynoro.tahiti.catalog.catalogmanagerfacade.delegate.CatalogManagerFacadeDelegate;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InternalErrorException;

public class FindCatalogTreeNodeNamesByCatalogTreeNodeIdAction
    implements CacheProcessorAction
{
    private CatalogManagerFacadeDelegate delegate;
    private Long catalogTreeNodeId;
    
    public FindCatalogTreeNodeNamesByCatalogTreeNodeIdAction(CatalogManagerFacadeDelegate delegate, Long catalogTreeNodeId) {
        this.delegate = delegate;
        this.catalogTreeNodeId = catalogTreeNodeId;
    }
    
    /**
     * The throws clause lists only InternalErrorException, so this delegate call cannot raise
     * InstanceNotFoundException, unlike the single-node lookups.
     */
    public Object execute() throws InternalErrorException {
        return this.delegate.findCatalogTreeNodeNamesByCatalogTreeNodeId(catalogTreeNodeId);
    }
}
