/*
 * Follows the same shape as the node-by-name-id action, but asks the delegate for the catalog tree
 * node name rather than the node. The stored name id is passed through, and the result is handed
 * back as the execute result.
 */
package com.cynoro.tahiti.catalog.catalogmanagerfacade.cache.actions;

import com.cynoro.tahiti.catalog.catalogmanagerfacade.delegate.CatalogManagerFacadeDelegate;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

public class FindCatalogTreeNodeNameByCatalogTreeNodeNameIdAction
    implements CacheProcessorAction
{
    private CatalogManagerFacadeDelegate delegate;
    private Long catalogTreeNodeNameId;
    
    public FindCatalogTreeNodeNameByCatalogTreeNodeNameIdAction(CatalogManagerFacadeDelegate delegate, Long catalogTreeNodeNameId) {
        this.delegate = delegate;
        this.catalogTreeNodeNameId = catalogTreeNodeNameId;
    }
    
    /**
     * Both checked exceptions pass through untouched.
     */
    public Object execute() throws InstanceNotFoundException, InternalErrorException {
        return this.delegate.findCatalogTreeNodeNameByCatalogTreeNodeNameId(catalogTreeNodeNameId);
    }
}
