package com.cynoro.tahiti.catalog.catalogmanagerfacade.delegate;

import com.cynoro.tahiti.catalog.catalogmanagerfacade.cache.CacheCatalogManagerFacadeDelegate;
import com.cynoro.tahiti.catalog.catalogmanagerfacade.plain.PlainCatalogManagerFacadeDelegate;
import com.cynoro.util.exceptions.InternalErrorException;

/**
 * Factory of the catalog manager facade delegate. This class creates catalog manager facade delegate instances based on the plain and cache
 * catalog manager facade delegate.
 */
public class CatalogManagerFacadeDelegateFactory {

    /**
     * Single delegate shared by every caller in this class loader. It is set either lazily by
     * getDelegate or directly by setDelegate.
     */
    private static CatalogManagerFacadeDelegate catalogManagerFacadeDelegate;

    private CatalogManagerFacadeDelegateFactory() {
        // constructor doesn't instantiate any object
    }

    /**
     * datasourceName is used only by the call that builds the delegate. Later calls return the
     * existing instance whatever name they pass. The plain delegate is wrapped in the cache
     * delegate.
     */
    public static synchronized CatalogManagerFacadeDelegate getDelegate(String datasourceName) throws InternalErrorException {
        if (catalogManagerFacadeDelegate == null)
            catalogManagerFacadeDelegate = new CacheCatalogManagerFacadeDelegate(
                    new PlainCatalogManagerFacadeDelegate(datasourceName));
        return catalogManagerFacadeDelegate;
    }

    /**
     * Replaces the shared delegate. Passing null makes the next getDelegate build a new cached
     * delegate.
     */
    public static synchronized void setDelegate(CatalogManagerFacadeDelegate delegate) {
        catalogManagerFacadeDelegate = delegate;
    }

}
