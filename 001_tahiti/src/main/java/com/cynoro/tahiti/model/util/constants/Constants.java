/*
 * Holds application-wide settings: fixed constants plus cache sizes, cache timeouts and
 * authentication values that start from built-in defaults. When the class loads, the static
 * initializer overwrites many of them from ConfigurationParametersManager. It falls back to the
 * default when a parameter is missing or is not an integer. Fields derived from other fields are
 * computed in their initializers, which run before that block.
 */
package com.cynoro.tahiti.model.util.constants;

import com.cynoro.util.configuration.ConfigurationParametersManager;
import com.cynoro.util.configuration.MissingConfigurationParameterException;

import java.util.Locale;

/**
 * Class for constant values
 *
 */
public class Constants {

	// encoding
	public static final String ENCODING = "UTF-8";

    // max num channels returned by the queries
    public static final int NUM_CHANNELS_STORED_BY_QUERY = 100;

    // default http port
    public static int DEFAULT_HTTP_PORT = 80;

    // default tag tree for stbs
    public static String DEFAULT_STBTAGTREE = "DEFAULT-STBTAGTREE";
	
    // time for checking if an authtoken is at many STB's
    public static int TOKEN_TIME = 15;
    
    // number of days to consider a token was used in history
    public static Integer STORAGE_TOKEN_DAYS = null;

    /**
     * Default language locale, English.
     */
    public static Locale DEFAULT_LANGUAGE = new Locale("en");

    // caches' sizes
    public static int NUM_USERS_PER_SERVER = 4000;
    public static int NUM_ACCOUNTS_PER_USER = 1;
    public static int NUM_DEVICES_PER_USER = 1;
    /**
     * Computed at field initialization from the defaults, 4000 * 1 = 4000. The static block runs
     * later, so a configured numUsersPerServer or numAccountsPerUser does not change this value.
     */
    public static int NUM_ACCOUNTS_PER_SERVER = NUM_USERS_PER_SERVER * NUM_ACCOUNTS_PER_USER;
    /**
     * Same as above: stays 4000 * 1 = 4000 whatever the devices-per-user or users-per-server
     * parameters say.
     */
    public static int NUM_DEVICES_PER_SERVER = NUM_USERS_PER_SERVER * NUM_DEVICES_PER_USER;
    public static int NUM_SERVERS = 50;
    public static int NUM_CHANNELS = 500;
    public static int NUM_CATEGORIES = 100;
    public static int NUM_MEDIA_PARENTAL_RATINGS = 80;
    public static int NUM_ASSETS = 750;
    public static int NUM_RENTS = 750;
    public static int NUM_VISUALIZATIONS = 750;
    /**
     * Also fixed at the default 4000 * 1 = 4000 before configuration is read.
     */
    public static int NUM_PURCHASES_PER_SERVER = NUM_USERS_PER_SERVER * 1;
    public static int NUM_PACKAGES = 50;
    public static int NUM_PRODUCTS = 50;
    public static int NUM_CURRENCIES = 10;
    public static int NUM_DEVICE_CLASSES = 20;
    public static int NUM_TAG_NODES = 50;
    public static int NUM_BANNERS = 50;
    /**
     * Takes NUM_ACCOUNTS_PER_SERVER as already computed, so it is 4000 at load.
     */
    public static int NUM_PVR_TASKS = NUM_ACCOUNTS_PER_SERVER * 1;
    public static int NUM_CUSTOMIZATIONS = 50;
    public static int NUM_NETWORK_AREAS = 50;
    public static int NUM_VOUCHERS = 1500;
    
    // cache's keys and times
    public static String CACHE_KEY_ONE_ELEMENT = "ONE_KEY";
    /**
     * 1000 * 60 * 30 = 1,800,000, which is thirty minutes if counted in milliseconds. The timeouts
     * below follow the same pattern: 5,000, 60,000, 120,000 and 3,600,000.
     */
    public static long CACHE_TIMEOUT = 1000 * 60 * 30;
    public static long CACHE_VERY_TINY_TIMEOUT= 1000 * 5;
    public static long CACHE_TINY_TIMEOUT = 1000 * 60;
    public static long CACHE_SMALL_TIMEOUT = 1000 * 120;
    public static long CACHE_LONG_TIMEOUT = 1000 * 60 * 60;
    public static long CACHE_JSP_TIMEOUT = 1000 * 60 * 60;
    public static long CACHE_UNLIMITED_TIMEOUT = -1;
    
    //account role's configuration
    public static int NUM_AVAILABLE_ROLES = 1000;
    /**
     * Derived from the default accounts-per-server value, 4000, before the static block runs.
     */
    public static int NUM_ROLES_BY_ACCOUNT = NUM_ACCOUNTS_PER_SERVER * 1;
    


    static {
        // load properties from config file
        NUM_AVAILABLE_ROLES = getProperty( "VoDKATVConfiguration/caches/accountRoles", NUM_AVAILABLE_ROLES );
        
    	// Unlike the other settings, this one has no default. It stays null when the parameter is
    	// missing or not a whole number.
    	STORAGE_TOKEN_DAYS = getIntegerOrNull("VoDKATVConfiguration/authentication/historyAuthTokenDays");
        
    	TOKEN_TIME = getProperty("VoDKATVConfiguration/authentication/tokenTime", TOKEN_TIME);
    	
        // Only the base field changes here. The per-server totals computed from it above keep
        // their earlier values.
        NUM_USERS_PER_SERVER = getProperty("VoDKATVConfiguration/caches/numUsersPerServer",
                NUM_USERS_PER_SERVER);

        NUM_ACCOUNTS_PER_USER = getProperty("VoDKATVConfiguration/caches/numAccountsPerUser",
                NUM_ACCOUNTS_PER_USER);

        NUM_DEVICES_PER_USER = getProperty("VoDKATVConfiguration/caches/numDevicesPerUser",
                NUM_DEVICES_PER_USER);

        NUM_SERVERS = getProperty("VoDKATVConfiguration/caches/numServers", NUM_SERVERS);
        
        NUM_PACKAGES = getProperty("VoDKATVConfiguration/caches/numPackages", NUM_PACKAGES);

        NUM_PRODUCTS = getProperty("VoDKATVConfiguration/caches/numProducts", NUM_PRODUCTS);

        NUM_CURRENCIES = getProperty("VoDKATVConfiguration/caches/numCurrencies", NUM_CURRENCIES);

        NUM_DEVICE_CLASSES = getProperty("VoDKATVConfiguration/caches/numDeviceClasses", NUM_DEVICE_CLASSES);

        NUM_TAG_NODES = getProperty("VoDKATVConfiguration/caches/numTagNodes", NUM_TAG_NODES);
        
        NUM_BANNERS = getProperty("VoDKATVConfiguration/caches/numBanners", NUM_BANNERS);
        
        NUM_CUSTOMIZATIONS = getProperty("VoDKATVConfiguration/caches/numCustomizations", NUM_CUSTOMIZATIONS);
		
		// The long default is cast to int to fit getProperty, 3,600,000 fits, and the int result
		// widens back to long. A configured value must also fit in an int.
		CACHE_JSP_TIMEOUT = getProperty("VoDKATVConfiguration/caches/memcachedTimeJSP", (int)CACHE_JSP_TIMEOUT);

        NUM_RENTS = getProperty("VoDKATVConfiguration/caches/numRentals", NUM_RENTS);

        NUM_VISUALIZATIONS = getProperty("VoDKATVConfiguration/caches/numVisualizations", NUM_VISUALIZATIONS);

        NUM_CHANNELS = getProperty("MetadataConfiguration/caches/numChannels", NUM_CHANNELS);
        
        NUM_ASSETS = getProperty("MetadataConfiguration/caches/numAssets", NUM_ASSETS);
        
        NUM_CATEGORIES = getProperty("MetadataConfiguration/caches/numCategories", NUM_CATEGORIES);
    }
    
    private static int getProperty(String propertyName, int defaultValue) {
        try {
            // Non-numeric text raises NumberFormatException and an absent parameter raises
            // MissingConfigurationParameterException; both return the default. Any other exception
            // escapes and fails class initialization.
            return (new Integer(ConfigurationParametersManager.getParameter(propertyName))).intValue();
        } catch (NumberFormatException nfEx) {
            return defaultValue;
        } catch (MissingConfigurationParameterException mcpEx) {
            return defaultValue;
        }
    }
    
    /**
     * Same parsing as getProperty, but both failure cases give null instead of a default.
     */
    private static Integer getIntegerOrNull(String propertyName){
    	try{
    		return new Integer(ConfigurationParametersManager.getParameter(propertyName));
    	}catch (NumberFormatException nfEx) {
			return null;
		} catch (MissingConfigurationParameterException mcpEx) {
            return null;
        }
    }
}
