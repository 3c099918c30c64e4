/*
 * Hands out the advertising delegate, a fresh cache wrapper around a plain delegate on each call,
 * unless setDelegate has installed a fixed instance, which is then returned on every call. The
 * static field is shared process-wide, so an installed delegate stays until setDelegate is called
 * again, for example with null.
 */
package com.cynoro.tahiti.model.advertising.advertisingfacade.delegate;

import com.cynoro.tahiti.model.advertising.advertisingfacade.cache.CacheAdvertisingFacadeDelegate;
import com.cynoro.tahiti.model.advertising.advertisingfacade.plain.PlainAdvertisingFacadeDelegate;
import com.cynoro.tahiti.model.util.facade.FacadeDataSource;
import com.cynoro.util.exceptions.InternalErrorException;

public final class AdvertisingFacadeDelegateFactory {

    private static AdvertisingFacadeDelegate delegate = null;

    private AdvertisingFacadeDelegateFactory() {
    }

    public static AdvertisingFacadeDelegate getDelegate()
            throws InternalErrorException {

        // Passes null as the data source, leaving the choice of connection to the plain delegate.
        return getDelegate(null);
    }

    public static AdvertisingFacadeDelegate getDelegate(
            FacadeDataSource facadeDataSource) throws InternalErrorException {
        if (delegate == null) {
            // A new wrapper and plain delegate are built each call, bound to the given data
            // source.
            return new CacheAdvertisingFacadeDelegate(
                    new PlainAdvertisingFacadeDelegate(facadeDataSource));
        } else {
            return delegate;
        }
    }

    /**
     * Passing null restores the default behaviour of building new delegates.
     */
    public static void setDelegate(AdvertisingFacadeDelegate delegate) {
        AdvertisingFacadeDelegateFactory.delegate = delegate;
    }
}
