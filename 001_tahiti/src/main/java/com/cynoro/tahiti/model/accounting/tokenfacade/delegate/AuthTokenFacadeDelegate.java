/*
 * Declares the auth token operations that callers use without knowing which implementation backs
 * them: creating tokens, looking them up by token, device session or device, renewing, disabling,
 * deleting and purging them, checking concurrent-user limits and paging through history. Instances
 * come from the factory in this package. The renewal action calls findMaxConcurrentUsers and
 * disableAllTokensBySessionAccountingId while it renews a token.
 */
package com.cynoro.tahiti.model.accounting.tokenfacade.delegate;

import com.interoud.pms.util.OrderOptions;
import com.cynoro.tahiti.model.accounting.authtoken.to.AuthTokenAndSTBStatusStorageTO;
import com.cynoro.tahiti.model.accounting.authtoken.to.AuthTokenTO;
import com.cynoro.tahiti.model.accounting.loginfacade.exceptions.SessionDisabledException;
import com.cynoro.tahiti.model.accounting.loginfacade.exceptions.SessionInactiveException;
import com.cynoro.tahiti.model.accounting.tokenfacade.exceptions.MaxConcurrentUsersByDeviceClassException;
import com.cynoro.tahiti.model.util.searches.SearchOptions;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.utils.ChunkTO;

import java.util.Collection;

/**
 * Interface decoupling the implementation of the auth token facade from its specification
 *
 */
public interface AuthTokenFacadeDelegate {
	
	public AuthTokenTO createAuthToken(AuthTokenTO authToken)throws MaxConcurrentUsersByDeviceClassException, InternalErrorException;

	public AuthTokenTO findAuthTokenByToken(String token)throws InternalErrorException, InstanceNotFoundException;

	public AuthTokenTO findAuthTokenByDeviceSessionId(String deviceSessionId)throws InternalErrorException, InstanceNotFoundException;
	
	public Collection<AuthTokenTO> findCurrentTokensBySessionAccountingId(String sessionAccountingId)throws InternalErrorException;
	
	public void disableAllTokensBySessionAccountingId(String sessionAccountingId) throws InstanceNotFoundException, InternalErrorException;

	/**
	 * Implementations may reject a renewal with any declared exception. The EWETEL-based action
	 * throws SessionDisabledException after disabling the session's tokens, and throws
	 * MaxConcurrentUsersByDeviceClassException when findMaxConcurrentUsers returns a number.
	 */
	public AuthTokenTO renewAuthToken(String token, String ip)throws InternalErrorException, SessionDisabledException, SessionInactiveException, InstanceNotFoundException, MaxConcurrentUsersByDeviceClassException;

	public void deleteToken(String token)throws InternalErrorException, InstanceNotFoundException; 

	public void destroyOldTokens()throws InternalErrorException;
	
	/**
	 * The renewal action treats a null result as permission to renew and any non-null value as the
	 * limit that blocks it.
	 */
	public Integer findMaxConcurrentUsers(AuthTokenTO principalToken)throws InternalErrorException;
	
	/**
	 * startIndex and amount select one page of results, which comes back inside the returned
	 * ChunkTO.
	 */
	public ChunkTO<AuthTokenAndSTBStatusStorageTO> findHistoryByAccountId(Long[] accountIds, int startIndex, int amount, SearchOptions searchOptions, OrderOptions orderOptions)throws InternalErrorException;
	
	public ChunkTO<AuthTokenAndSTBStatusStorageTO> findHistory(int startIndex, int amount, SearchOptions searchOptions, OrderOptions orderOptions)throws InternalErrorException;
	
	public AuthTokenTO findLastValidAuthTokenByDeviceId(Long deviceId)throws InstanceNotFoundException, InternalErrorException;
	
	public Collection<AuthTokenTO> findValidAuthTokens()throws InternalErrorException;
}
