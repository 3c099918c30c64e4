/*
 * Renews an auth token after a remote login check. It loads the token row and its account, then
 * asks the AuthStub whether the login is still valid. If it is not, every token of the session is
 * disabled. It then refuses renewal if a concurrent-user limit applies, and otherwise extends the
 * token through the inherited updateAuthToken. The token delegate, DAO and account facade are all
 * reached through their factories, and the token delegate receives this action's connection.
 */
package com.cynoro.tahiti.model.accounting.tokenfacade.ewetel.actions;

import com.interoud.ewetel.AuthStub;
import com.cynoro.tahiti.model.accounting.account.to.AccountTO;
import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegate;
import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegateFactory;
import com.cynoro.tahiti.model.accounting.authtoken.dao.SQLAuthTokenDAO;
import com.cynoro.tahiti.model.accounting.authtoken.dao.SQLAuthTokenDAOFactory;
import com.cynoro.tahiti.model.accounting.authtoken.to.AuthTokenTO;
import com.cynoro.tahiti.model.accounting.loginfacade.exceptions.SessionDisabledException;
import com.cynoro.tahiti.model.accounting.tokenfacade.delegate.AuthTokenFacadeDelegate;
import com.cynoro.tahiti.model.accounting.tokenfacade.delegate.AuthTokenFacadeDelegateFactory;
import com.cynoro.tahiti.model.accounting.tokenfacade.exceptions.MaxConcurrentUsersByDeviceClassException;
import com.cynoro.tahiti.model.accounting.tokenfacade.plain.actions.AbstractRenewAuthTokenAction;
import com.cynoro.tahiti.model.util.constants.Constants;
import com.cynoro.tahiti.model.util.facade.PlainFacadeDataSource;
import com.cynoro.tahiti.utils.EWETELServiceFactory;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.utils.CalendarUtils;

import java.rmi.RemoteException;
import java.util.Calendar;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RenewAuthTokenAction extends AbstractRenewAuthTokenAction {

	/**
	 * Timeout in milliseconds handed to EWETELServiceFactory for the remote check, which is five
	 * seconds.
	 */
	private static final long backendTimeoutMilliSeconds = 5000L;
	private final Logger logger = LoggerFactory.getLogger(this.getClass());

	private final String token;
	private final String ip;

	public RenewAuthTokenAction(String token, String ip) {
		this.token = token;
		this.ip = ip;
	}

	@Override
	public AuthTokenTO execute(DataConnection connection) throws InstanceNotFoundException, SessionDisabledException, MaxConcurrentUsersByDeviceClassException, InternalErrorException
	{	
		// Passes this connection as the delegate's data source, so the disable and limit calls use
		// the same connection as the token lookup and update. If setDelegate has installed a
		// delegate, that one is returned instead and the connection is not used.
		AuthTokenFacadeDelegate authTokenFacadeDelegate = AuthTokenFacadeDelegateFactory.getDelegate(new PlainFacadeDataSource(connection));
		SQLAuthTokenDAO sqlAuthTokenDAO = SQLAuthTokenDAOFactory.getDAO();
		AuthTokenTO authTokenTO = sqlAuthTokenDAO.findById(connection.getConnection(), token);
		
		AccountingFacadeDelegate accountingFacadeDelegate = AccountingFacadeDelegateFactory.getDelegate();
		AccountTO accountTO = accountingFacadeDelegate.findAccountByAccountId(authTokenTO.getAccountId());

		// call ewetel
		AuthStub authStub = EWETELServiceFactory.getAuth(backendTimeoutMilliSeconds);
		
		boolean valid = false;
		
		try {
			valid = authStub.check_login(token, accountTO.getAccountName(), authTokenTO.getUserAgent(), ip);
		} catch (RemoteException re) {
			// ewetel service unavailable: treat the login as valid
			valid = true;
		}
		
		
		if (!valid) {
			logger.info(new StringBuilder("Ewetel: All tokens for the sessionAccountingId [ ").append(authTokenTO.getSessionAccountingId()).append("] has been disabled by Ewetel").toString());
			authTokenFacadeDelegate.disableAllTokensBySessionAccountingId(authTokenTO.getSessionAccountingId());
			// The exception carries the session accounting, which is fetched after the tokens have
			// been disabled.
			throw new SessionDisabledException(accountingFacadeDelegate.findSessionAccountingByAccountId(authTokenTO.getAccountId()));
		}
		
		Integer maxConcurrentUsers = authTokenFacadeDelegate.findMaxConcurrentUsers(authTokenTO);

		// No limit applies, so the token gets a short validity from now, a one-month persistence
		// date and the current time as its renewal date, stored together with the client IP.
		if (maxConcurrentUsers == null) {

			Calendar finishTime = getValidUntil();
			Calendar finishDatePersistance = getValidUntilPersistence();
			Calendar renewDate = CalendarUtils.getCalendar();

			return updateAuthToken(connection, authTokenTO, finishTime, finishDatePersistance, renewDate, ip);

		} else {

			throw new MaxConcurrentUsersByDeviceClassException(maxConcurrentUsers);
		}

	}

	private Calendar getValidUntil(){
		Calendar result = CalendarUtils.getCalendar();
		// Example: if TOKEN_TIME were 30, a renewal at 10:00 would be valid until 10:30.
		result.add(Calendar.MINUTE, Constants.TOKEN_TIME);
		return result;
	}

	private Calendar getValidUntilPersistence(){
		Calendar result = CalendarUtils.getCalendar();
		// Calendar.add clamps the day of the month, so January 31 moves to the last day of
		// February.
		result.add(Calendar.MONTH, 1);
		return result;
	}

}
