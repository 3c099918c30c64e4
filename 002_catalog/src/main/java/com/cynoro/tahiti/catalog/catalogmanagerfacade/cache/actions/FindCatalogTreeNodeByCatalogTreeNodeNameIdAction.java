/*
 * Stores a delegate and a node-name id. On execute it asks the delegate for the catalog tree node
 * found by that name id and returns the delegate's answer as the action's result.
 */
package com.cynoro.tahiti.catalog.catalogmanagerfacade.cache.actions;

import com.cynoro.tahiti.catalog.catalogmanagerfacade.delegate.CatalogManagerFacadeDelegate;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

public class FindCatalogTreeNodeByCatalogTreeNodeNameIdAction
    implements CacheProcessorAction
{
    private CatalogManagerFacadeDelegate delegate;
    private Long catalogTreeNodeNameId;
    
    public FindCatalogTreeNodeByCatalogTreeNodeNameIdAction(CatalogManagerFacadeDelegate delegate, Long catalogTreeNodeNameId) {
        this.delegate = delegate;
        this.catalogTreeNodeNameId = catalogTreeNodeNameId;
    }
    
    /**
     * Exceptions from the delegate are not caught, so a failed lookup reaches the caller instead
     * of producing a value.
     */
    public Object execute() throws InstanceNotFoundException, InternalErrorException {
        return this.delegate.findCatalogTreeNodeByCatalogTreeNodeNameId(catalogTreeNodeNameId);
    }
}
