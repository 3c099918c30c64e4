/*
 * Binds a delegate and a catalog tree name so that execute can later fetch the root nodes of that
 * tree. The delegate's result is passed back unchanged.
 */
package com.cynoro.tahiti.catalog.catalogmanagerfacade.cache.actions;

import com.cynoro.tahiti.catalog.catalogmanagerfacade.delegate.CatalogManagerFacadeDelegate;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

public class FindRootNodesAction
    implements CacheProcessorAction
{
    private CatalogManagerFacadeDelegate delegate;
    private String catalogTreeName;
    
    public FindRootNodesAction(CatalogManagerFacadeDelegate delegate, String catalogTreeName) {
        this.delegate = delegate;
        this.catalogTreeName = catalogTreeName;
    }
    
    /**
     * Nothing is caught here, so a failed root lookup reaches the caller as
     * InstanceNotFoundException.
     */
    public Object execute() throws InstanceNotFoundException, InternalErrorException {
        return this.delegate.findRootNodes(catalogTreeName);
    }
}
