/*
 * Hands out the application facade delegate: a delegate installed with setDelegate is returned to
 * every caller, and otherwise each getDelegate call builds a new cache-wrapped plain delegate.
 */
package com.cynoro.tahiti.model.application.applicationfacade.delegate;

import com.cynoro.tahiti.model.application.applicationfacade.cache.CacheApplicationFacadeDelegate;
import com.cynoro.tahiti.model.application.applicationfacade.plain.PlainApplicationFacadeDelegate;
import com.cynoro.tahiti.model.util.facade.FacadeDataSource;
import com.cynoro.util.exceptions.InternalErrorException;

public final class ApplicationFacadeDelegateFactory {

    private static ApplicationFacadeDelegate applicationFacadeDelegate;

    private ApplicationFacadeDelegateFactory() {
    }

    public static ApplicationFacadeDelegate getDelegate() throws InternalErrorException {
        return getDelegate(null);
    }

    /**
     * Nothing is stored when no delegate is installed, so every call returns a new wrapper around
     * a new plain delegate. Once a delegate is installed, facadeDataSource is ignored.
     */
    public static ApplicationFacadeDelegate getDelegate(FacadeDataSource facadeDataSource) throws InternalErrorException {
        if (applicationFacadeDelegate == null) {
            return new CacheApplicationFacadeDelegate(new PlainApplicationFacadeDelegate(facadeDataSource));
        }
        return applicationFacadeDelegate;
    }

    /**
     * Passing null restores the default per-call construction.
     */
    public static void setDelegate(ApplicationFacadeDelegate applicationFacaDelegateDelegate){
        applicationFacadeDelegate = applicationFacaDelegateDelegate;
    }
}
