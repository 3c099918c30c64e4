/*
 * Resolves an auth token from a device session id. It decrypts the id into a token string with the
 * DeviceSessionIdGenerator singleton, then looks that token up through the auth token facade
 * delegate built on the caller's connection. An InstanceNotFoundException from the lookup passes
 * straight to the caller.
 */
package com.cynoro.tahiti.model.accounting.tokenfacade.plain.actions;

import com.cynoro.tahiti.model.accounting.authtoken.to.AuthTokenTO;
import com.cynoro.tahiti.model.accounting.tokenfacade.delegate.AuthTokenFacadeDelegate;
import com.cynoro.tahiti.model.accounting.tokenfacade.delegate.AuthTokenFacadeDelegateFactory;
import com.cynoro.tahiti.model.accounting.tokenfacade.util.DeviceSessionIdGenerator;
import com.cynoro.tahiti.model.util.facade.PlainFacadeDataSource;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

public class FindAuthTokenByDeviceSessionIdAction implements NonTransactionalPlainAction<AuthTokenTO>{
	
	private String deviceSessionId;

	public FindAuthTokenByDeviceSessionIdAction(String deviceSessionId) {
		super();
		this.deviceSessionId = deviceSessionId;
	}

	@Override
	public AuthTokenTO execute(DataConnection connection)
			throws InstanceNotFoundException, InternalErrorException {

		AuthTokenFacadeDelegate authTokenFacadeDelegate = 
			AuthTokenFacadeDelegateFactory.getDelegate(new PlainFacadeDataSource(connection));

        // The decrypted text is used directly as the token key for the lookup below.
        String token = DeviceSessionIdGenerator.getInstance().decrypt(deviceSessionId);

		return authTokenFacadeDelegate.findAuthTokenByToken(token);

	}

}
