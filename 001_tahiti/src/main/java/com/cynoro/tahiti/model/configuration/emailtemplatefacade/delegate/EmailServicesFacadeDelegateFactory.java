/*
 * Hands out the EmailServicesFacadeDelegate that callers use. When a delegate was installed with
 * setDelegate, that delegate is returned; otherwise a cache delegate wrapping a plain one is
 * built.
 */
package com.cynoro.tahiti.model.configuration.emailtemplatefacade.delegate;

import com.cynoro.tahiti.model.configuration.emailtemplatefacade.cache.CacheEmailServicesFacadeDelegate;
import com.cynoro.tahiti.model.configuration.emailtemplatefacade.plain.PlainEmailServicesFacadeDelegate;
import com.cynoro.tahiti.model.util.facade.FacadeDataSource;
import com.cynoro.util.exceptions.InternalErrorException;

public final class EmailServicesFacadeDelegateFactory {

    private static EmailServicesFacadeDelegate delegate;

    private EmailServicesFacadeDelegateFactory() {
    }

    public static EmailServicesFacadeDelegate getDelegate()
            throws InternalErrorException {
        // Without a data source argument, null is forwarded to the plain delegate.
        return getDelegate(null);
    }

    public static EmailServicesFacadeDelegate getDelegate(FacadeDataSource facadeDataSource)
            throws InternalErrorException {
        if (delegate == null) {
            // A new pair is built on each call, yet the caching is still shared because every
            // cache delegate uses the singleton storage.
            return new CacheEmailServicesFacadeDelegate(
                    new PlainEmailServicesFacadeDelegate(facadeDataSource)
            );
        } else {
            return delegate;
        }
    }

    public static void setDelegate(EmailServicesFacadeDelegate delegate) {
        EmailServicesFacadeDelegateFactory.delegate = delegate;
    }
}
