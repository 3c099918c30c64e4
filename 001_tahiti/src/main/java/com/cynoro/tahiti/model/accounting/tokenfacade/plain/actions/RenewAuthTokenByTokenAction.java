/*
 * Renews an auth token looked up by its own value. It loads the token row and asks the token
 * facade whether the device class already has its maximum of concurrent sessions. Only if not does
 * it pass a new expiry, the unchanged persistence finish date, the current time and the caller's
 * IP to the inherited updateAuthToken, which does the write.
 */
package com.cynoro.tahiti.model.accounting.tokenfacade.plain.actions;

import com.cynoro.tahiti.model.accounting.authtoken.dao.SQLAuthTokenDAO;
import com.cynoro.tahiti.model.accounting.authtoken.dao.SQLAuthTokenDAOFactory;
import com.cynoro.tahiti.model.accounting.authtoken.to.AuthTokenTO;
import com.cynoro.tahiti.model.accounting.loginfacade.exceptions.SessionDisabledException;
import com.cynoro.tahiti.model.accounting.loginfacade.exceptions.SessionInactiveException;
import com.cynoro.tahiti.model.accounting.tokenfacade.delegate.AuthTokenFacadeDelegate;
import com.cynoro.tahiti.model.accounting.tokenfacade.delegate.AuthTokenFacadeDelegateFactory;
import com.cynoro.tahiti.model.accounting.tokenfacade.exceptions.MaxConcurrentUsersByDeviceClassException;
import com.cynoro.tahiti.model.util.constants.Constants;
import com.cynoro.tahiti.model.util.facade.PlainFacadeDataSource;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.utils.CalendarUtils;

import java.util.Calendar;

public class RenewAuthTokenByTokenAction extends AbstractRenewAuthTokenAction {
	
	private String token;
	private String ip;

	public RenewAuthTokenByTokenAction(String token, String ip) {
		this.token = token;
		this.ip = ip;
	}

	@Override
	public AuthTokenTO execute(DataConnection connection) throws InstanceNotFoundException, InternalErrorException, SessionDisabledException, SessionInactiveException, MaxConcurrentUsersByDeviceClassException {
		
		// The delegate is built over the same connection that the DAO calls use, so its
		// concurrency check reads through the connection the update then writes to.
		AuthTokenFacadeDelegate authTokenFacadeDelegate = AuthTokenFacadeDelegateFactory.getDelegate(new PlainFacadeDataSource(connection));
		SQLAuthTokenDAO sqlAuthTokenDAO = SQLAuthTokenDAOFactory.getDAO();
		
		AuthTokenTO authTokenTO = sqlAuthTokenDAO.findById(connection.getConnection(), token);
		
		/* It checks if another device with the same class has already started a session on the accounting. */
		Integer maxConcurrentUsers = authTokenFacadeDelegate.findMaxConcurrentUsers(authTokenTO);
		
		// A null result means no limit is reached; any non-null value is the limit, which is
		// carried into the exception, and no update happens.
		if(maxConcurrentUsers==null) {

			Calendar finishTime = CalendarUtils.getCalendar();
			// The new expiry is now plus Constants.TOKEN_TIME minutes; with a value of 30 and a
			// call at 10:00, it becomes 10:30.
			finishTime.add(Calendar.MINUTE, Constants.TOKEN_TIME);
			
			Calendar renewDate = CalendarUtils.getCalendar();
			
			return updateAuthToken(connection, authTokenTO, finishTime, authTokenTO.getFinishDatePersistence(), renewDate, ip);
			
		} else {
			throw new MaxConcurrentUsersByDeviceClassException(maxConcurrentUsers);
		}
	}
	
}
