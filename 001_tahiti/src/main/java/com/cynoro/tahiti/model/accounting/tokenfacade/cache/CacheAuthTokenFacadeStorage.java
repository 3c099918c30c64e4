/*
 * Process-wide singleton holding one MapCache of AuthTokenTO keyed by token string. Its capacity
 * and timeout come from Constants. getInstance is synchronized, so concurrent first calls still
 * create exactly one instance.
 */
package com.cynoro.tahiti.model.accounting.tokenfacade.cache;

import com.cynoro.tahiti.model.accounting.authtoken.to.AuthTokenTO;
import com.cynoro.tahiti.model.util.constants.Constants;
import com.cynoro.util.cache.MapCache;
import com.cynoro.util.exceptions.InternalErrorException;

public class CacheAuthTokenFacadeStorage {

	private MapCache<AuthTokenTO> authTokens;
	
	private static CacheAuthTokenFacadeStorage instance;

	private CacheAuthTokenFacadeStorage() {
		initMaps();

	}
	public static synchronized CacheAuthTokenFacadeStorage getInstance() {

		if (instance == null) {
			instance = new CacheAuthTokenFacadeStorage();
		}
		return instance;
	}

	private void initMaps() {
		// The first argument is the cache name, followed by the capacity and the entry timeout.
		authTokens = new MapCache<AuthTokenTO>("AuthTokenFacade/authTokens", 
				Constants.NUM_USERS_PER_SERVER, Constants.CACHE_TIMEOUT );
		
		
	}

	public MapCache<AuthTokenTO> getAuthTokens() {
		return authTokens;
	}

	public void refreshBySessionAccountingId(String sessionAccountingId)throws InternalErrorException {

		// The sessionAccountingId argument is ignored, and the entire cache is emptied.
		authTokens.clear();
		
	}
	public void refresh(String token)throws InternalErrorException {

		// Removes the single entry keyed by this token.
		authTokens.remove(token);
		
	}
	public void refresh() {

		authTokens.clear();
		
	}
}
