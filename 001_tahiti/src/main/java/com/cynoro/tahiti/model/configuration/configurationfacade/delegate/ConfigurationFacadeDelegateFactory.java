/*
 * Chooses which ConfigurationFacadeDelegate callers receive. A static block reads
 * "FacadeDelete/caches" once. getDelegate returns the delegate stored by setDelegate if there is
 * one, otherwise a new cached or plain delegate.
 */
package com.cynoro.tahiti.model.configuration.configurationfacade.delegate;

import com.cynoro.tahiti.model.configuration.configurationfacade.cache.CacheConfigurationFacadeDelegate;
import com.cynoro.tahiti.model.configuration.configurationfacade.plain.PlainConfigurationFacadeDelegate;
import com.cynoro.tahiti.model.util.facade.FacadeDataSource;
import com.cynoro.util.configuration.ConfigurationParametersManager;
import com.cynoro.util.configuration.MissingConfigurationParameterException;
import com.cynoro.util.exceptions.InternalErrorException;

public final class ConfigurationFacadeDelegateFactory {

    /**
     * Set only through setDelegate; getDelegate never assigns it.
     */
    private static ConfigurationFacadeDelegate configurationFacadeDelegate;


    private static boolean isCached;

    static {

        /*
         * Activate or deactivate the cache based on the value of the
         * FacadeDelete/caches entry.
         */
        try {
            // Boolean of a String is true only for "true", ignoring case. Any other value, such as
            // "yes", leaves the cache off.
            isCached = new Boolean(ConfigurationParametersManager
                    .getParameter("FacadeDelete/caches")).booleanValue();
        } catch (MissingConfigurationParameterException ex) {
            // A missing parameter turns the cache on.
            isCached = true;
        }

    }

    private ConfigurationFacadeDelegateFactory() {
    }

    public static ConfigurationFacadeDelegate getDelegate()
            throws InternalErrorException {
        return getDelegate(null);
    }

    public static ConfigurationFacadeDelegate getDelegate(
            FacadeDataSource facadeDataSource) throws InternalErrorException {
        // Nothing is kept between calls, so each call without a stored delegate builds a new
        // object.
        if (configurationFacadeDelegate == null) {
            if (isCached) {
                return new CacheConfigurationFacadeDelegate(
                        new PlainConfigurationFacadeDelegate(facadeDataSource));
            } else {
                return new PlainConfigurationFacadeDelegate(facadeDataSource);
            }
        } else {
            return configurationFacadeDelegate;
        }
    }

    public static void setDelegate(
            ConfigurationFacadeDelegate configurationFacadeDelegate) {
        // Passing null brings back the default behaviour.
        ConfigurationFacadeDelegateFactory.configurationFacadeDelegate = configurationFacadeDelegate;
    }

}
