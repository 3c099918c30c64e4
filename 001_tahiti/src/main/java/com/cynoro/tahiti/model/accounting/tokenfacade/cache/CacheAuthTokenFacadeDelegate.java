/*
 * Decorates another AuthTokenFacadeDelegate, and only lookups by token are served through a cache.
 * Every write goes to the wrapped delegate first and then invalidates the shared singleton
 * storage. createAuthToken and disableAllTokensBySessionAccountingId empty the whole cache, while
 * renewAuthToken and deleteToken evict just the affected token. Every other query passes straight
 * through uncached. If the delegate throws, the invalidation step is skipped and the cache is left
 * as it was.
 */
package com.cynoro.tahiti.model.accounting.tokenfacade.cache;

import com.interoud.pms.util.OrderOptions;
import com.cynoro.tahiti.model.accounting.authtoken.to.AuthTokenAndSTBStatusStorageTO;
import com.cynoro.tahiti.model.accounting.authtoken.to.AuthTokenTO;
import com.cynoro.tahiti.model.accounting.loginfacade.exceptions.SessionDisabledException;
import com.cynoro.tahiti.model.accounting.loginfacade.exceptions.SessionInactiveException;
import com.cynoro.tahiti.model.accounting.tokenfacade.cache.actions.FindAuthTokenByTokenAction;
import com.cynoro.tahiti.model.accounting.tokenfacade.delegate.AuthTokenFacadeDelegate;
import com.cynoro.tahiti.model.accounting.tokenfacade.exceptions.MaxConcurrentUsersByDeviceClassException;
import com.cynoro.tahiti.model.util.searches.SearchOptions;
import com.cynoro.util.cache.CacheProcessor;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.utils.ChunkTO;

import java.util.Collection;

public class CacheAuthTokenFacadeDelegate 
	implements AuthTokenFacadeDelegate {

	private final AuthTokenFacadeDelegate delegate;

	/**
	 * Obtained from the singleton, so every instance of this class reads and invalidates the same
	 * cache.
	 */
	private CacheAuthTokenFacadeStorage storage;

	public CacheAuthTokenFacadeDelegate(
			AuthTokenFacadeDelegate delegate) {
		this.delegate = delegate;
		this.storage = CacheAuthTokenFacadeStorage.getInstance();
	}

	@Override
	public AuthTokenTO createAuthToken(AuthTokenTO authTokenTO)
			throws MaxConcurrentUsersByDeviceClassException,
			InternalErrorException {

		// The session accounting id from the input is handed to the storage, but the storage
		// clears every entry whatever the id is. Tokens from other sessions are dropped too.
		AuthTokenTO result = delegate.createAuthToken(authTokenTO);
		this.storage.refreshBySessionAccountingId(authTokenTO.getSessionAccountingId());
		return result; 
		
	}

	@Override
	public void destroyOldTokens() throws InternalErrorException {
		delegate.destroyOldTokens();
	}

	@Override
	public AuthTokenTO findAuthTokenByToken(String token)
			throws InternalErrorException, InstanceNotFoundException {

		// The action holds the delegate and the token for CacheProcessor to use. The token is the
		// cache key, which is the same key that renewAuthToken and deleteToken evict.
		FindAuthTokenByTokenAction action = 
			new FindAuthTokenByTokenAction(this.delegate,token);
		String key = token;

		try {
			return CacheProcessor.process(storage.getAuthTokens(), 
					key, action,null);
		} catch (InstanceNotFoundException infe) {
			throw infe;
		} catch (InternalErrorException e) {
			throw e;
		} catch (Exception e) {
			throw new InternalErrorException(e);
		}
	}

	@Override
	public AuthTokenTO findAuthTokenByDeviceSessionId(String deviceSessionId)
			throws InternalErrorException, InstanceNotFoundException {
		// Lookups by device session id are not cached, so each call reaches the delegate.
		return delegate.findAuthTokenByDeviceSessionId(deviceSessionId);
	}
	
	@Override
	public Collection<AuthTokenTO> findCurrentTokensBySessionAccountingId(String sessionAccountingId)
			throws InternalErrorException {
		// This list is read fresh from the delegate every time, so it never shows stale cache
		// contents.
		return delegate.findCurrentTokensBySessionAccountingId(sessionAccountingId);
	}

	@Override
	public Integer findMaxConcurrentUsers(AuthTokenTO authTokenTO)
			throws InternalErrorException {
		return delegate.findMaxConcurrentUsers(authTokenTO);
	}

	@Override
	public AuthTokenTO renewAuthToken(String token, String ip)
			throws InternalErrorException, SessionDisabledException,
			SessionInactiveException, InstanceNotFoundException,
			MaxConcurrentUsersByDeviceClassException {

		AuthTokenTO result = delegate.renewAuthToken(token, ip);
		// Only this token's entry is evicted, and cached entries for other tokens of the same
		// session stay in place.
		this.storage.refresh(token);
		return result;

	}

	@Override
	public void disableAllTokensBySessionAccountingId(String sessionAccountingId)
			throws InternalErrorException, InstanceNotFoundException {
		delegate.disableAllTokensBySessionAccountingId(sessionAccountingId);
		// The tokens belonging to the session are not known here as keys, so the entire cache is
		// cleared.
		this.storage.refresh();

	}

	@Override
	public void deleteToken(String token)
			throws InternalErrorException, InstanceNotFoundException {
		delegate.deleteToken(token);
		// The token is evicted only after the delegate deletion succeeds.
		this.storage.refresh(token);
	}

	@Override
	public ChunkTO<AuthTokenAndSTBStatusStorageTO> findHistoryByAccountId(
			Long[] accountIds, int startIndex, int count,
			SearchOptions searchOptions, OrderOptions orderOptions)
			throws InternalErrorException {
		// History searches go straight to the delegate, with paging and ordering unchanged.
		return delegate.findHistoryByAccountId(accountIds, startIndex, count, searchOptions, orderOptions);
	}

	@Override
	public ChunkTO<AuthTokenAndSTBStatusStorageTO> findHistory(int startIndex,
			int count, SearchOptions searchOptions, OrderOptions orderOptions)
			throws InternalErrorException {
		return delegate.findHistory(startIndex, count, searchOptions, orderOptions) ;
	}

	@Override
	public AuthTokenTO findLastValidAuthTokenByDeviceId(Long deviceId)
			throws InstanceNotFoundException, InternalErrorException {
		return delegate.findLastValidAuthTokenByDeviceId(deviceId);
	}

	@Override
	public Collection<AuthTokenTO> findValidAuthTokens()
			throws InternalErrorException {
		return delegate.findValidAuthTokens();
	}

}
