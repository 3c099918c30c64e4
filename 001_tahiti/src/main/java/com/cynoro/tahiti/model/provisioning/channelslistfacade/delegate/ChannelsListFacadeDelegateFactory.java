package com.cynoro.tahiti.model.provisioning.channelslistfacade.delegate;

import com.cynoro.tahiti.model.provisioning.channelslistfacade.cache.CacheChannelsListFacadeDelegate;
import com.cynoro.tahiti.model.provisioning.channelslistfacade.plain.PlainChannelsListFacadeDelegate;
import com.cynoro.tahiti.model.util.facade.FacadeDataSource;
import com.cynoro.util.configuration.ConfigurationParametersManager;
import com.cynoro.util.configuration.MissingConfigurationParameterException;
import com.cynoro.util.exceptions.InternalErrorException;

/**
 * ChannelsListFacadeDelegate Factory
 */
public final class ChannelsListFacadeDelegateFactory {

    private static boolean useCache;
    private static ChannelsListFacadeDelegate delegate;

    static {
        try {
            // Any value other than "true", ignoring case, turns the cache off; a missing parameter
            // turns it on below.
            useCache = (new Boolean(
                    ConfigurationParametersManager.getParameter("FacadeDelete/caches")))
                    .booleanValue();
        } catch (MissingConfigurationParameterException e) {
            useCache = true;
        }
    }

    private ChannelsListFacadeDelegateFactory() {
    }

    public static ChannelsListFacadeDelegate getDelegate()
            throws InternalErrorException {
        return getDelegate(null);
    }

    /**
     * Obtains the ChannelsListFacadeDelegate; a delegate set with
     * setDelegate takes precedence, otherwise a cached or plain delegate
     * is created depending on configuration
     * 
     * @param facadeDataSource
     *            Data Source
     * @return ChannelsListFacadeDelegate Facade Delegate
     * @throws InternalErrorException 
     *             Internal Error
     *             
     */
    public static ChannelsListFacadeDelegate getDelegate(
            FacadeDataSource facadeDataSource)
            throws InternalErrorException {

        // With no delegate set, every call builds a new instance rather than reusing one.
        if (delegate == null) {
            if (useCache) {
                return new CacheChannelsListFacadeDelegate(
                        new PlainChannelsListFacadeDelegate());
            } else {
                return new PlainChannelsListFacadeDelegate();
            }
        } else {
            // A delegate set with setDelegate is static, so every caller gets it until it is set
            // back to null.
            return delegate;
        }
    }

    /**
     * Sets the facade delegate to be returned on each request
     * 
     * @param delegate Facade Delegate
     */
    public static void setDelegate(ChannelsListFacadeDelegate delegate) {
        // Passing null brings back creation driven by configuration.
        ChannelsListFacadeDelegateFactory.delegate = delegate;
    }

}
