/*
 * Authenticates a user with the EWETEL auth service and maps the result onto a local account.
 * execute first requires appId to name an existing developer, looked up on the action's own
 * connection, then calls check_auth and passes the remote account name to getLoginAccount. That
 * method loads the local account and its session accounting record and checks dates and flags in a
 * fixed order. Each failure becomes a specific login exception; a RemoteException is logged and
 * wrapped into InternalErrorException.
 */
package com.cynoro.tahiti.model.accounting.loginfacade.ewetel.actions;

import com.interoud.ewetel.AuthStub;
import com.cynoro.tahiti.model.accounting.account.to.AccountDetailsTO;
import com.cynoro.tahiti.model.accounting.account.to.AccountTO;
import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegate;
import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegateFactory;
import com.cynoro.tahiti.model.accounting.accountremoteaccess.to.AccountRemoteAccessTO;
import com.cynoro.tahiti.model.accounting.developer.to.DeveloperTO;
import com.cynoro.tahiti.model.accounting.developerfacade.delegate.DeveloperFacadeDelegate;
import com.cynoro.tahiti.model.accounting.developerfacade.delegate.DeveloperFacadeDelegateFactory;
import com.cynoro.tahiti.model.accounting.loginfacade.exceptions.AccountNotActiveException;
import com.cynoro.tahiti.model.accounting.loginfacade.exceptions.AccountNotValidDatesException;
import com.cynoro.tahiti.model.accounting.loginfacade.exceptions.IncorrectPasswordException;
import com.cynoro.tahiti.model.accounting.loginfacade.exceptions.NotEnoughAccessRightException;
import com.cynoro.tahiti.model.accounting.loginfacade.exceptions.SessionDisabledException;
import com.cynoro.tahiti.model.accounting.loginfacade.exceptions.SessionInactiveException;
import com.cynoro.tahiti.model.accounting.loginfacade.exceptions.SessionNotValidDatesException;
import com.cynoro.tahiti.model.accounting.loginfacade.to.LoginAccountTO;
import com.cynoro.tahiti.model.accounting.sessionaccounting.to.SessionAccountingTO;
import com.cynoro.tahiti.model.util.facade.PlainFacadeDataSource;
import com.cynoro.tahiti.utils.EWETELServiceFactory;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;
import com.cynoro.util.utils.CalendarUtils;
import com.cynoro.util.utils.StringUtils;

import java.rmi.RemoteException;
import java.util.Calendar;
import java.util.Collection;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LoginAction implements NonTransactionalPlainAction<LoginAccountTO> {

	/**
	 * Timeout in milliseconds handed to EWETELServiceFactory.getAuth; 5000 gives the remote check
	 * five seconds.
	 */
	private static final long backendTimeoutMilliSeconds = 5000L;
    private final Logger logger = LoggerFactory.getLogger(getClass());
    
    /**
     * Set only by the constructor and read by execute, so one instance serves a single login
     * attempt.
     */
    private String appId;
    private String userId;
    private String clearPassword;

    public LoginAction(String appId, String userId, String clearPassword) {
        this.appId = appId;
        this.userId = userId;        
        this.clearPassword = clearPassword;
    }

    @Override
    public LoginAccountTO execute(DataConnection connection) throws InstanceNotFoundException, IncorrectPasswordException, SessionDisabledException, SessionInactiveException, NotEnoughAccessRightException, AccountNotValidDatesException, SessionNotValidDatesException, AccountNotActiveException, InternalErrorException {

    	// The developer delegate is built on the connection passed to execute, so the appId check
    	// uses the same connection.
    	DeveloperFacadeDelegate developerFacadeDelegate = DeveloperFacadeDelegateFactory.getDelegate(new PlainFacadeDataSource(connection));
    	
    	// An unknown appId fails before any remote call is made.
    	if (developerFacadeDelegate.existsDelevolper(appId)) {
	    	try {
	    		AuthStub authStub = EWETELServiceFactory.getAuth(backendTimeoutMilliSeconds);
				AuthStub.Result authent = authStub.check_auth(userId, clearPassword);
		        
		    	// An empty or null account name from the service means the user is unknown there,
		    	// reported as not found on loginName.
		    	if(StringUtils.emptyOrNull(authent.getAccountname())){
		    		throw new InstanceNotFoundException(userId, AccountRemoteAccessTO.class.getName(), "loginName");
		    	}else if(!authent.getTvaccount() || !authent.getAuthenticated()){
		    		// Both the tvaccount and authenticated flags must be true; if either is false
		    		// the attempt counts as a wrong password.
		    		throw new IncorrectPasswordException(userId, clearPassword);
		    	}else{
		    		// The local lookup uses the account name returned by the service, not the
		    		// userId typed by the caller.
		    		return getLoginAccount(authent.getAccountname());
		    	}
			} catch (RemoteException re) {
				// Only the message is logged; the full exception stays available as the cause of
				// the wrapped one.
				logger.error("EWETEL authentication error: {}", re.getMessage());
				throw new InternalErrorException(re);
			}
    	} else {
    		throw new InstanceNotFoundException(appId, DeveloperTO.class.getName(), "appId");
    	}
    }

	/**
	 * Resolves the remote account name to a local account and accepts it only if its session and
	 * account pass every check; otherwise throws the matching exception.
	 */
	private LoginAccountTO getLoginAccount(String accountName) throws InstanceNotFoundException, IncorrectPasswordException, SessionDisabledException, SessionInactiveException, NotEnoughAccessRightException, AccountNotValidDatesException, SessionNotValidDatesException, InternalErrorException {

    	// Obtained from the factory with no argument, so unlike the developer check it is not
    	// given this action's connection.
    	AccountingFacadeDelegate accountFacadeDelegate = AccountingFacadeDelegateFactory.getDelegate();
    	
		Collection<AccountTO> accountTOs = accountFacadeDelegate.findAccountsByName(accountName);
				
        if (accountTOs.isEmpty() == false) {
			
			// When several accounts share the name, only the first returned by the collection's
			// iterator is used.
			AccountTO accountTO = accountTOs.iterator().next();		
			SessionAccountingTO sessionAccountingTO = accountFacadeDelegate.findSessionAccountingBySessionAccountingId((accountTO.getSessionAccountingId()));

			// One instant is taken and used for both the session and the account date checks so
			// they agree.
			Calendar now = CalendarUtils.getCalendar();
			// Checks run in order and the first failure wins: a session that is both out of dates
			// and disabled yields SessionNotValidDatesException, not SessionDisabledException.
			if (!sessionAccountingTO.getIsCurrent(now)) {
				throw new SessionNotValidDatesException(sessionAccountingTO);
			} else if (sessionAccountingTO.getDisabled()) {            
				throw new SessionDisabledException(sessionAccountingTO);
			} else if (sessionAccountingTO.getInactive()) {
				// Account details are fetched only on this path, to attach them to the
				// inactive-session exception.
				AccountDetailsTO accountDetailsTO = accountFacadeDelegate.findAccountDetailsByAccountId((accountTO.getAccountId()));            
				throw new SessionInactiveException(sessionAccountingTO, accountDetailsTO);
			} else if (!accountTO.isValid(now)) {   
				throw new AccountNotValidDatesException(accountTO);
			} else {
				return new LoginAccountTO(accountTO, null, null);   
			}            
			
        } else {
        	// No local account exists under the name the remote service returned.
        	throw new InstanceNotFoundException(accountName, AccountTO.class.getName(), "accountName" );
        }

	}

}
