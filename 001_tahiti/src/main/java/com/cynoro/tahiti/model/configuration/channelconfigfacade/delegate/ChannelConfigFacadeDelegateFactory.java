package com.cynoro.tahiti.model.configuration.channelconfigfacade.delegate;

import com.cynoro.tahiti.model.configuration.channelconfigfacade.cache.CacheChannelConfigFacadeDelegate;
import com.cynoro.tahiti.model.configuration.channelconfigfacade.plain.PlainChannelConfigFacadeDelegate;
import com.cynoro.tahiti.model.util.facade.FacadeDataSource;
import com.cynoro.util.exceptions.InternalErrorException;

/**
 * Static entry point for obtaining a channel configuration delegate.
 */
public final class ChannelConfigFacadeDelegateFactory {

    private static ChannelConfigFacadeDelegate delegate;

    private ChannelConfigFacadeDelegateFactory() {
    }

    public static ChannelConfigFacadeDelegate getDelegate() throws InternalErrorException {
        return getDelegate(null);
    }

    /**
     * With nothing set, every call builds a new caching wrapper around a new plain delegate on the
     * given data source; the cached data lives in the shared storage. Once a delegate is set, it
     * is returned and facadeDataSource is ignored.
     */
    public static ChannelConfigFacadeDelegate getDelegate(FacadeDataSource facadeDataSource)
            throws InternalErrorException {
        if (delegate == null) {
            return new CacheChannelConfigFacadeDelegate(new PlainChannelConfigFacadeDelegate(facadeDataSource));
        } else {
            return delegate;
        }
    }

    /**
     * Passing null restores default construction.
     */
    public static void setDelegate(ChannelConfigFacadeDelegate delegate) {
        ChannelConfigFacadeDelegateFactory.delegate = delegate;
    }
}
