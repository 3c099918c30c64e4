package com.cynoro.tahiti.model.provisioning.mappingfacade.delegate;

import com.cynoro.tahiti.model.provisioning.mappingfacade.cache.CacheMappingFacadeDelegate;
import com.cynoro.tahiti.model.provisioning.mappingfacade.plain.PlainMappingFacadeDelegate;
import com.cynoro.tahiti.model.util.facade.FacadeDataSource;
import com.cynoro.util.configuration.ConfigurationParametersManager;
import com.cynoro.util.configuration.MissingConfigurationParameterException;
import com.cynoro.util.exceptions.InternalErrorException;

/**
 * Utility object used for creating the appropriate instances of 
 * <code>MappingFacadeDelegate</code> depending on the cache is
 * enabled or not.
 *
 */
public final class MappingFacadeDelegateFactory {
    /** true if cache is active. */
    private static boolean useCache;
    
    /**
     * Set only through setDelegate; while non-null, both getDelegate methods return it and ignore
     * their data source argument.
     */
    private static MappingFacadeDelegate mappingFacadeDelegate;
    
    static {
        try {
            // Boolean(String) yields true only for "true" in any case, so any other value, such as
            // "yes" or "1", turns the cache off.
            useCache = new Boolean(ConfigurationParametersManager.getParameter(
                            "FacadeDelete/caches"));
        } catch (MissingConfigurationParameterException e) {
            
            // If cache configuration is missing, then cache is active 
            // by default.
            useCache = true;
        }
    }
    
    private MappingFacadeDelegateFactory() {
    }

    /**
	 * Gets an instance of a MappingFacadeDelegate object.
     * As possible mock or not-mock object linked to the production data source.
	 *
	 * @return An instance of MappingFacadeDelegate.
	 */
    public static MappingFacadeDelegate getDelegate()
            throws InternalErrorException {
        
        return getDelegate(null);

    }

    /**
	 * Gets an instance of a MappingFacadeDelegate object.
     * As possible mock or not-mock object linked to a specific data source.
	 *
	 * @return An instance of MappingFacadeDelegate.
	 */
    public static MappingFacadeDelegate getDelegate(
            FacadeDataSource facadeDataSource) throws InternalErrorException {

        // With no delegate set, a new delegate is built on every call and never stored.
        if (mappingFacadeDelegate == null) {
            
            if (useCache) {
    	        // The cache delegate wraps a plain delegate bound to the given data source.
    	        return new CacheMappingFacadeDelegate(new PlainMappingFacadeDelegate(facadeDataSource));
            } else {
    	        return new PlainMappingFacadeDelegate(facadeDataSource);
            }         
        }
        else {
            return mappingFacadeDelegate;
	    }
    }
    
    /**
     * Passing null restores per-call construction from the cache setting.
     */
    public static void setDelegate(MappingFacadeDelegate delegate) {
        mappingFacadeDelegate = delegate;
    }
}
