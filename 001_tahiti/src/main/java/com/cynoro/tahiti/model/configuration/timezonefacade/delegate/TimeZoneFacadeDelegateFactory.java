/*
 * Hands out the TimeZoneFacadeDelegate for callers: a delegate installed with setDelegate wins,
 * otherwise each call builds a new cache delegate over a plain one.
 */
package com.cynoro.tahiti.model.configuration.timezonefacade.delegate;

import com.cynoro.tahiti.model.configuration.timezonefacade.cache.CacheTimeZoneFacadeDelegate;
import com.cynoro.tahiti.model.configuration.timezonefacade.plain.PlainTimeZoneFacadeDelegate;
import com.cynoro.tahiti.model.util.facade.FacadeDataSource;
import com.cynoro.util.exceptions.InternalErrorException;

public final class TimeZoneFacadeDelegateFactory {

    private static TimeZoneFacadeDelegate timeZoneFacadeDelegate;

    private TimeZoneFacadeDelegateFactory() {
    }

    public static TimeZoneFacadeDelegate getDelegate() throws InternalErrorException {
        return getDelegate(null);
    }

    public static TimeZoneFacadeDelegate getDelegate(FacadeDataSource facadeDataSource) throws InternalErrorException {
        // The default is not stored, so two calls without an override return distinct instances;
        // when an override is set, the facadeDataSource argument is ignored.
        if (timeZoneFacadeDelegate == null) {
            return new CacheTimeZoneFacadeDelegate(new PlainTimeZoneFacadeDelegate(facadeDataSource));
        }
        return timeZoneFacadeDelegate;
    }

    /**
     * Passing null restores the default construction path.
     */
    public static void setDelegate(TimeZoneFacadeDelegate timeZoneFacadeDelegate) {
        TimeZoneFacadeDelegateFactory.timeZoneFacadeDelegate = timeZoneFacadeDelegate;
    }
}
