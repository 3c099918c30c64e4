/*
 * Defers the parent-node lookup for one node id. Unlike the sibling actions, it absorbs the
 * not-found case, so execute can only fail with InternalErrorException.
 */
package com.cynoro.tahiti.catalog.catalogmanagerfacade.cache.actions;

import com.cynoro.tahiti.catalog.catalogmanagerfacade.delegate.CatalogManagerFacadeDelegate;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

public class FindParentNodeAction
    implements CacheProcessorAction
{
    private CatalogManagerFacadeDelegate delegate;
    private Long catalogTreeNodeId;
    
    public FindParentNodeAction(CatalogManagerFacadeDelegate delegate, Long catalogTreeNodeId) {
        this.delegate = delegate;
        this.catalogTreeNodeId = catalogTreeNodeId;
    }
    
    /**
     * Because the catch below handles InstanceNotFoundException, this signature leaves it out. A
     * null result therefore covers the not-found case as well as any null the delegate itself
     * returns.
     */
    public Object execute() throws InternalErrorException {
        try {
            return this.delegate.findParentNode(catalogTreeNodeId);
        }
        catch(InstanceNotFoundException infe) {
            // A node without a parent yields null.
            return null;
        }
    }
}
