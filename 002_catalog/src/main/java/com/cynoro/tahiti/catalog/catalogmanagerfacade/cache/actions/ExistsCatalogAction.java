/*
 * Wraps the catalog existence check as a CacheProcessorAction. The constructor stores the delegate
 * and the tree name, and execute later asks the delegate whether that catalog tree exists.
 */
package com.cynoro.tahiti.catalog.catalogmanagerfacade.cache.actions;

import com.cynoro.tahiti.catalog.catalogmanagerfacade.delegate.CatalogManagerFacadeDelegate;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InternalErrorException;

public class ExistsCatalogAction
    implements CacheProcessorAction
{
    private CatalogManagerFacadeDelegate delegate;
    private String catalogTreeName;
    
    public ExistsCatalogAction(CatalogManagerFacadeDelegate delegate, String catalogTreeName) {
        this.delegate = delegate;
        this.catalogTreeName = catalogTreeName;
    }
    
    public Object execute() throws InternalErrorException {
        // The primitive boolean is boxed because execute must return an Object.
        return new Boolean(this.delegate.existsCatalog(catalogTreeName));
    }
}
