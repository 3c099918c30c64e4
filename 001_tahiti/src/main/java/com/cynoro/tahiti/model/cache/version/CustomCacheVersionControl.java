package com.cynoro.tahiti.model.cache.version;

import com.cynoro.tahiti.model.cache.cacheversion.to.CacheVersionTO;
import com.cynoro.tahiti.model.cache.cacheversionfacade.delegate.CacheVersionFacadeDelegate;
import com.cynoro.tahiti.model.cache.cacheversionfacade.delegate.CacheVersionFacadeDelegateFactory;
import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegate;
import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegateFactory;
import com.cynoro.tahiti.model.configuration.configurationfacade.to.GenericPropertiesTO;
import com.cynoro.tahiti.model.configuration.configurationfacade.to.PropertiesConfigurationTO;
import com.cynoro.util.cache.CacheVersionControl;
import com.cynoro.util.cache.DataTimestampTO;
import com.cynoro.util.cache.DummyTimestampTO;
import com.cynoro.util.cache.ExpiredDataTimestampException;
import com.cynoro.util.cache.MapCache;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.memcached.MemcachedClientManager;
import com.cynoro.util.memcached.MemcachedVersionControl;
import com.cynoro.util.utils.CalendarUtils;
import com.cynoro.util.utils.StringUtils;

import java.util.Random;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Singleton class
 * 
 * Provides the cache versions (looked up in the local cache, memcached and the database)
 * and the vodkatv identifier used as a prefix for the memcached keys.
 *
 */
public class CustomCacheVersionControl implements CacheVersionControl, MemcachedVersionControl  {
		
    private final Logger logger = LoggerFactory.getLogger(this.getClass());
    	    
    private MapCache<String> versions;
    
    // amount of time (2 min) the local cache entries are valid by default
    private long LOCAL_CACHE_TIMEOUT = 120000; 
    
    // amount of time (1 hour) the memcached entries are valid by default
    private long MEMCACHED_TIMEOUT = 3600000;    
	
	private String vodkatvIdentifier;
	
	static {
		// The instance is built when this class is initialized, not on the first getInstance call.
		// So the configuration lookup, and any write of a new identifier, runs at that moment,
		// once per class loader.
		CustomCacheVersionControlHolder.INSTANCE = new CustomCacheVersionControl();
	}
	
    private static class CustomCacheVersionControlHolder {
    	private static CustomCacheVersionControl INSTANCE = null;
    }
	
    private CustomCacheVersionControl() {
   	  initVodkatvIdentifier();	
   	  // Local entries last two minutes. Other nodes keep their local version that long even after
   	  // refresh runs here, because resetVersion only clears this node's local cache.
   	  this.versions = new MapCache<String>("CustomCacheVersionControl/versions", -1, LOCAL_CACHE_TIMEOUT, null, null, null);
    }
    
    public static CustomCacheVersionControl getInstance() {
    	return CustomCacheVersionControlHolder.INSTANCE;
	}    
    	
	private void initVodkatvIdentifier()
	{
		try
		{			
			ConfigurationFacadeDelegate configurationFacadeDelegate = ConfigurationFacadeDelegateFactory.getDelegate();
			PropertiesConfigurationTO propertiesConfigurationTO = configurationFacadeDelegate.findPropertiesConfiguration();
			GenericPropertiesTO genericPropertiesTO = propertiesConfigurationTO.getGenericPropertiesTO();
			
			this.vodkatvIdentifier = genericPropertiesTO.getVodkatvIdentifier();
			if (StringUtils.emptyOrNull(this.vodkatvIdentifier))
			{
				// Create a new vodkatv Identifier
		        Random randomGenerator = new Random();
		        // The bound gives 0 to 9999998, and %07d pads to seven digits: 42 becomes
		        // "0000042". The current millis are then appended, e.g. "0000042" +
		        // "1300000000000".
		        int randomInt = Math.abs( randomGenerator.nextInt(9999999) );
		        String value = String.format("%07d", new Integer(randomInt));		        
				this.vodkatvIdentifier = value + CalendarUtils.getCalendar().getTimeInMillis();
				
				// The identifier is persisted so that later starts reuse the same memcached key
				// prefix.
				genericPropertiesTO.setVodkatvIdentifier(this.vodkatvIdentifier);
				configurationFacadeDelegate.updateGenericProperties(genericPropertiesTO);					
			}
		}
		catch (InternalErrorException e)
		{
			logger.error("CustomCacheVersionControl: Error initializing vodkatv identifier to be used as a prefix for the cache keys");			
			// On a configuration error the prefix stays null, and getKeyPrefix returns null.
			this.vodkatvIdentifier = null;			
		}
	}
	
	/** 
	* @see com.cynoro.util.cache.CacheVersionControl#getVersion(String)
	*/
	public String getVersion(String type) {
		
		// A null or empty type returns null without touching any cache or the database.
		if ( StringUtils.emptyOrNull(type) )
			return null;
		
		String version;
		
		// Lookup order is local cache, then memcached, then database. Each hit fills the faster
		// layers above it.
		version = getFromLocalCache(type);
		if (!StringUtils.emptyOrNull(version)) {
			return version;
		} else {
			version = getFromMemcached(type);
		
			if (!StringUtils.emptyOrNull(version)) {
				updateLocalCache(type, version);
                   
				return version;
			} else {
				version = getFromDB(type);
	    	   
				if (!StringUtils.emptyOrNull(version)) {
					updateLocalCache(type, version);
					updateMemcached(type, version);
                       
				return version;
				}
			}	
		}
	    
	    // If we reach this point, no version could be got so we simply return null 
	    return null;
	}

	/**
	 * @see com.cynoro.util.memcached.MemcachedVersionControl#getKeyPrefix
	 */
	public String getKeyPrefix() {
		return this.vodkatvIdentifier; // vodkatvIdentifier is a unique id
	}
	
	/** 
	* @see com.cynoro.util.cache.CacheVersionControl#resetVersion(String)
	*/
	public void resetVersion(String type) {
		
		// Memcached is cleared before the local cache. A reader that misses locally then cannot
		// refill the local cache from the old memcached value; it goes to the database.
		String key = this.getKey(type);
		
		// remove version from memcached
        MemcachedClientManager memcachedClientManager = MemcachedClientManager.getInstance();
        memcachedClientManager.delete(key);
        
        // remove version from local cache
        this.versions.remove(key);
	}
	
	/** 
	* Generate cache key using the given cache type. This key will be used to as the map <key,value> key
	* to store the corresponding given cache type cached data. Format: CustomCacheVersionControl/versions/type
	* @param type cache type.
	*/
	private String getKey(String type) {
		return this.versions.getName() + "/" + type;
	}
	
    	private String getFromLocalCache(String type) {
        String key = getKey(type);
        DataTimestampTO<String> dataTimestampTO = null;

        try
	    {
	        dataTimestampTO = this.versions.get(key);
	        // Absent and expired entries both read as null, so getVersion falls through to
	        // memcached.
	        return dataTimestampTO.getData();
	    }
        catch(InstanceNotFoundException infe)
        {
            return null;
        }
	    catch(ExpiredDataTimestampException edte)
        {
	        return null;
        }
    }
    	
    private void updateLocalCache(String type, String version) {
        String key = getKey(type);
        
        // Insert in the local cache
        this.versions.put( key, new DummyTimestampTO(version));
    }

    private String getFromMemcached(String type) {
        String key = getKey(type);

        MemcachedClientManager memcachedClientManager = MemcachedClientManager.getInstance();
        return (String) memcachedClientManager.get(key );
    }

    private void updateMemcached(String type, String version) {
        String key = getKey(type);

        MemcachedClientManager memcachedClientManager = MemcachedClientManager.getInstance();
        // Memcached keeps a version for one hour, much longer than the two-minute local entries.
        memcachedClientManager.put( key, version, MEMCACHED_TIMEOUT);
    }
    
	private String getFromDB(String type )
	{
		try
		{
				CacheVersionFacadeDelegate cacheVersionFacadeDelegate = CacheVersionFacadeDelegateFactory.getDelegate();
				
				CacheVersionTO cacheVersionTO = cacheVersionFacadeDelegate.findCacheVersionByType(type);
				
				// The stored version becomes its decimal text, e.g. 3 becomes "3".
				return new Integer(cacheVersionTO.getVersion()).toString();
		}
		catch (InternalErrorException iee)
		{
			// Database errors are swallowed, so getVersion returns null for this type.
			return null;
		}
	}

    /**
     * Increments the stored version of the given cache type and resets the cached version.
     */
	public void refresh(String type) throws InternalErrorException
	{
		CacheVersionFacadeDelegate cacheVersionFacadeDelegate = CacheVersionFacadeDelegateFactory.getDelegate();
		CustomCacheVersionControl customCacheVersionControl = CustomCacheVersionControl.getInstance();
		// The version is incremented before the caches are reset. Any read after the reset then
		// loads the new number from the database.
		cacheVersionFacadeDelegate.incrementCacheVersion(type);
		customCacheVersionControl.resetVersion(type);
	}
}
