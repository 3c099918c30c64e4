/*
 * Captures a delegate and a node id so the delegate can load that node when execute runs. The id
 * is stored once and reused on every call.
 */
package com.cynoro.tahiti.catalog.catalogmanagerfacade.cache.actions;

import com.cynoro.tahiti.catalog.catalogmanagerfacade.delegate.CatalogManagerFacadeDelegate;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

public class FindCatalogTreeNodeByCatalogTreeNodeIdAction
    implements CacheProcessorAction
{
    private CatalogManagerFacadeDelegate delegate;
    private Long catalogTreeNodeId;
    
    public FindCatalogTreeNodeByCatalogTreeNodeIdAction(CatalogManagerFacadeDelegate delegate, Long catalogTreeNodeId) {
        this.delegate = delegate;
        this.catalogTreeNodeId = catalogTreeNodeId;
    }
    
    /**
     * An InstanceNotFoundException from the delegate propagates unchanged rather than becoming a
     * null result, so callers must handle an unknown id themselves.
     */
    public Object execute() throws InstanceNotFoundException, InternalErrorException {
        return this.delegate.findCatalogTreeNodeByCatalogTreeNodeId(catalogTreeNodeId);
    }
}
