/*
 * Wraps one token lookup as a CacheProcessorAction. The delegate and token are captured at
 * construction, and execute forwards them to findAuthTokenByToken when it runs.
 */
package com.cynoro.tahiti.model.accounting.tokenfacade.cache.actions;

import com.cynoro.tahiti.model.accounting.authtoken.to.AuthTokenTO;
import com.cynoro.tahiti.model.accounting.tokenfacade.delegate.AuthTokenFacadeDelegate;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

public class FindAuthTokenByTokenAction implements CacheProcessorAction<AuthTokenTO> {
	
	private AuthTokenFacadeDelegate delegate = null;
	private String token = null;
	
	public FindAuthTokenByTokenAction(AuthTokenFacadeDelegate delegate, String token) {
		this.delegate = delegate;
		this.token = token;
	}

	@Override
	public AuthTokenTO execute() throws InstanceNotFoundException, InternalErrorException {
		// Both checked exceptions from the delegate propagate unchanged to whoever calls execute.
		return delegate.findAuthTokenByToken(token);
	}

}
