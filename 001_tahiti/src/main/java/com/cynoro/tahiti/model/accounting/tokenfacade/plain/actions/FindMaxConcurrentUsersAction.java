/*
 * Decides whether a token's session accounting has already reached its concurrent-user limit,
 * returning that limit if so and null otherwise. It maps the token's user agent to a device type
 * and asks the purchase facade for limits per device class. It then counts the other current
 * tokens of the same session accounting: all of them when a limit sits under the null key,
 * otherwise only those of the same device type. The result is null when the user agent has no
 * device type, when the limits map is null, or when no limit covers the device class.
 */
package com.cynoro.tahiti.model.accounting.tokenfacade.plain.actions;

import com.cynoro.tahiti.model.accounting.authtoken.to.AuthTokenTO;
import com.cynoro.tahiti.model.accounting.tokenfacade.delegate.AuthTokenFacadeDelegate;
import com.cynoro.tahiti.model.accounting.tokenfacade.delegate.AuthTokenFacadeDelegateFactory;
import com.cynoro.tahiti.model.business.purchasefacade.delegate.AdminPurchaseFacadeDelegate;
import com.cynoro.tahiti.model.business.purchasefacade.delegate.AdminPurchaseFacadeDelegateFactory;
import com.cynoro.tahiti.model.provisioning.deviceclass.to.DeviceClass;
import com.cynoro.tahiti.model.provisioning.devicetype.to.DeviceTypeTO;
import com.cynoro.tahiti.model.provisioning.mappingfacade.delegate.MappingFacadeDelegate;
import com.cynoro.tahiti.model.provisioning.mappingfacade.delegate.MappingFacadeDelegateFactory;
import com.cynoro.tahiti.model.util.facade.PlainFacadeDataSource;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

public class FindMaxConcurrentUsersAction implements NonTransactionalPlainAction<Integer>{

	private AuthTokenTO authTokenTO;

	public FindMaxConcurrentUsersAction(AuthTokenTO authTokenTO) {
		super();
		this.authTokenTO = authTokenTO;
	}

	@Override
	public Integer execute(DataConnection connection)
			throws InternalErrorException {

		MappingFacadeDelegate mappingFacadeDelegate = MappingFacadeDelegateFactory.getDelegate(
				new PlainFacadeDataSource(connection));

		AdminPurchaseFacadeDelegate purchaseFacadeDelegate = AdminPurchaseFacadeDelegateFactory.getDelegate(
				new PlainFacadeDataSource(connection));

		AuthTokenFacadeDelegate authTokenFacadeDelegate = AuthTokenFacadeDelegateFactory.getDelegate(
				new PlainFacadeDataSource(connection));

		DeviceTypeTO deviceTypeTO = null;
		try{
			deviceTypeTO = mappingFacadeDelegate.findDeviceTypeByUserAgent(
				authTokenTO.getUserAgent());
		}catch (InstanceNotFoundException infe) {

			// An unknown user agent means no device type, so no limit is reported.
			return null;

		}

		Map<DeviceClass, Integer> maxConcurrentUsersByDeviceClass =
				purchaseFacadeDelegate.findMaxConcurrentUsers(authTokenTO.
						getSessionAccountingId(), deviceTypeTO);

		// A null map means no limits apply, and execution falls through to return null.
		if(maxConcurrentUsersByDeviceClass != null){

			Collection<AuthTokenTO> authTokenTOs = 
				authTokenFacadeDelegate.findCurrentTokensBySessionAccountingId(
						authTokenTO.getSessionAccountingId());

			Collection<AuthTokenTO> filteredAuthTokenTOs = null;
			Integer maxConcurrentUsers = null;

			// A null key holds a limit that applies to all device classes together
			if(maxConcurrentUsersByDeviceClass.containsKey(null)){

				filteredAuthTokenTOs = authTokenTOs;

				maxConcurrentUsers = maxConcurrentUsersByDeviceClass.get(null);

			}else{

				filteredAuthTokenTOs = filterByDeviceType(authTokenTO, authTokenTOs, deviceTypeTO);

				// Without a global entry, the limit is the one for the token's device class. If
				// that class has no entry, get returns null and the method ends with null.
				maxConcurrentUsers = 
					maxConcurrentUsersByDeviceClass.get(deviceTypeTO.getDeviceClass());
			}

			// Drops the checked token so it does not count against itself. In the device-type
			// branch, filterByDeviceType has already excluded it.
			filteredAuthTokenTOs = removeToken(authTokenTO, filteredAuthTokenTOs);

			// Example: with a limit of 2 and current tokens A, B and the checked token C, the
			// filtered size is 2, 2 >= 2, so 2 is returned. With only A and C, the size is 1 and
			// the result is null.
			if(maxConcurrentUsers != null && 
				filteredAuthTokenTOs.size() >= maxConcurrentUsers.intValue()){

				return maxConcurrentUsers;

			}
		}

		return null;	

	}

	/**
	 * Keeps the tokens whose user agent maps to a device type equal to the given one and whose
	 * token string differs from the checked token. Tokens whose user agent has no device type are
	 * skipped silently. The delegate here comes from the factory's no-argument getDelegate, not
	 * from the action's connection.
	 */
	private Collection<AuthTokenTO> filterByDeviceType(AuthTokenTO authTokenTO,
			Collection<AuthTokenTO> authTokenTOs, DeviceTypeTO deviceTypeTO) 
					throws InternalErrorException {

		Collection<AuthTokenTO> result = new ArrayList<AuthTokenTO>();

		MappingFacadeDelegate mappingFacadeDelegate = MappingFacadeDelegateFactory.getDelegate();

		for(AuthTokenTO a : authTokenTOs){
			try{
				DeviceTypeTO foundDeviceTypeTO = mappingFacadeDelegate.
					findDeviceTypeByUserAgent(a.getUserAgent());

				if(foundDeviceTypeTO != null && 
					foundDeviceTypeTO.equals(deviceTypeTO) && 
					!a.getToken().equals(authTokenTO.getToken())){

					result.add(a);

				}
			}catch(InstanceNotFoundException e){}
		}

		return result;

	}

	/**
	 * Builds a new list without tokens whose token string equals the checked one. The input
	 * collection is left as it was.
	 */
	private Collection<AuthTokenTO> removeToken(AuthTokenTO authTokenTO, 
			Collection<AuthTokenTO> authTokenTOs) {

		Collection<AuthTokenTO> result = new ArrayList<AuthTokenTO>();

		for(AuthTokenTO a : authTokenTOs){

			if(
				!a.getToken().equals(authTokenTO.getToken())){

				result.add(a);

			}
		}

		return result;

	}
}
