/*
 * Supplies one shared UserServiceFacadeDelegate. A static block reads the "FacadeDelete/caches"
 * parameter once, when the class loads. The first getDelegate call then builds either a
 * PlainUserServiceFacadeDelegate wrapped in CacheUserServiceFacadeDelegate or a plain one alone,
 * and keeps it for later calls. setDelegate replaces the stored instance.
 */
package com.cynoro.tahiti.model.business.userservicefacade.delegate;

import com.cynoro.tahiti.model.business.userservicefacade.cache.CacheUserServiceFacadeDelegate;
import com.cynoro.tahiti.model.business.userservicefacade.plain.PlainUserServiceFacadeDelegate;
import com.cynoro.util.configuration.ConfigurationParametersManager;
import com.cynoro.util.configuration.MissingConfigurationParameterException;
import com.cynoro.util.exceptions.InternalErrorException;

public final class UserServiceFacadeDelegateFactory {

    private static boolean useCache;

    private static UserServiceFacadeDelegate userServiceFacadeDelegate;

    static {
		try {
		    // Boolean(String) yields true only for "true" in any letter case, so any other value
		    // turns caching off. A missing parameter leaves caching on.
		    useCache = new Boolean(ConfigurationParametersManager.getParameter(
				    "FacadeDelete/caches")).booleanValue();
		} catch (MissingConfigurationParameterException e) {
		    useCache = true;
		}
    }

    private UserServiceFacadeDelegateFactory() {
    }

    public static UserServiceFacadeDelegate getDelegate() throws InternalErrorException {
		if (userServiceFacadeDelegate == null) {
		    if (useCache) {
				// The cache wraps the plain delegate, so misses fall through to the plain lookups.
				userServiceFacadeDelegate = new CacheUserServiceFacadeDelegate(new PlainUserServiceFacadeDelegate());
		    } else {
				userServiceFacadeDelegate = new PlainUserServiceFacadeDelegate();
		    }
		}
		
		return userServiceFacadeDelegate;
    }

    /**
     * Passing null makes the next getDelegate call build a delegate again, using the useCache
     * value read at class load.
     */
    public static void setDelegate(UserServiceFacadeDelegate userServiceFacadeDelegate) {
		UserServiceFacadeDelegateFactory.userServiceFacadeDelegate = userServiceFacadeDelegate;
    }

}
