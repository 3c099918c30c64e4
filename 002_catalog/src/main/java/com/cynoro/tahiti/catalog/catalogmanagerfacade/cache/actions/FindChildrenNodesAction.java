/*
 * Defers fetching the child nodes of one catalog tree node. The node id is bound at construction,
 * and execute forwards it to the delegate.
 */
package com.cynoro.tahiti.catalog.catalogmanagerfacade.cache.actions;

import com.cynoro.tahiti.catalog.catalogmanagerfacade.delegate.CatalogManagerFacadeDelegate;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

public class FindChildrenNodesAction
    implements CacheProcessorAction
{
    private CatalogManagerFacadeDelegate delegate;
    private Long catalogTreeNodeId;
    
    public FindChildrenNodesAction(CatalogManagerFacadeDelegate delegate, Long catalogTreeNodeId) {
        this.delegate = delegate;
        this.catalogTreeNodeId = catalogTreeNodeId;
    }
    
    /**
     * An InstanceNotFoundException from the delegate escapes execute, whereas FindParentNodeAction
     * catches the same exception and returns null.
     */
    public Object execute() throws InstanceNotFoundException, InternalErrorException {
        return this.delegate.findChildrenNodes(catalogTreeNodeId);
    }
}
