/*
 * Wraps the delegate's lookup of every catalog tree as a CacheProcessorAction. Execute needs no
 * state beyond the stored delegate and returns the result of findAllCatalogTrees unchanged.
 */
package com.cynoro.tahiti.catalog.catalogmanagerfacade.cache.actions;

import com.cynoro.tahiti.catalog.catalogmanagerfacade.delegate.CatalogManagerFacadeDelegate;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InternalErrorException;

public class FindAllCatalogsAction
    implements CacheProcessorAction
{
    private CatalogManagerFacadeDelegate delegate;
    
    public FindAllCatalogsAction(CatalogManagerFacadeDelegate delegate) {
        this.delegate = delegate;
    }
    
    public Object execute() throws InternalErrorException {
        return this.delegate.findAllCatalogTrees();
    }
}
