/*
 * Performs one login against the COBS web service and maps the result onto a local account.
 * execute first requires appId to belong to a known developer. loginWithCOBS then sends the
 * credentials through the stub, and getAccountNameFromCOBSResponse turns the answer into an
 * account id or a failure. findLoginAccountByAccountName loads the account with that name and
 * checks its session accounting and validity dates in a fixed order. The connection given to
 * execute is used only for the developer check; the account lookups go through the factory's
 * default accounting delegate.
 */
package com.cynoro.tahiti.model.accounting.loginfacade.cobs.actions;

import com.interoud.cobs.wsdl.COBSStub;
import com.cynoro.tahiti.model.accounting.account.to.AccountDetailsTO;
import com.cynoro.tahiti.model.accounting.account.to.AccountTO;
import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegate;
import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegateFactory;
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
import com.cynoro.tahiti.model.provisioning.deviceclass.to.DeviceClass;
import com.cynoro.tahiti.model.provisioning.devicetype.to.DeviceTypeTO;
import com.cynoro.tahiti.model.util.facade.PlainFacadeDataSource;
import com.cynoro.tahiti.utils.COBSServiceFactory;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;
import com.cynoro.util.utils.CalendarUtils;

import java.rmi.RemoteException;
import java.util.Calendar;
import java.util.Collection;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The fields are written only in the constructor and only read afterwards.
 */
public class LoginAction implements NonTransactionalPlainAction<LoginAccountTO>{

	private final Logger logger = LoggerFactory.getLogger(this.getClass());
	
	private String appId;
	private String userId;
	private String clearPassword;
	/**
	 * May be null, and loginWithCOBS treats null like any non-STBHED class.
	 */
	private DeviceTypeTO deviceType;

	public LoginAction(String appId, String userId, String clearPassword,
			DeviceTypeTO deviceType) {
		super();
		this.appId = appId;
		this.userId = userId;
		this.clearPassword = clearPassword;
		this.deviceType = deviceType;
	}

	@Override
	public LoginAccountTO execute (DataConnection connection) 
			throws InstanceNotFoundException, IncorrectPasswordException, SessionDisabledException, 
			SessionInactiveException, NotEnoughAccessRightException,
			AccountNotValidDatesException, SessionNotValidDatesException, 
			AccountNotActiveException, InternalErrorException {

		// Wraps the connection passed to execute, so the developer lookup runs on that same
		// connection.
		DeveloperFacadeDelegate developerFacadeDelegate = 
				DeveloperFacadeDelegateFactory.getDelegate(new PlainFacadeDataSource(connection));

		// An unknown appId fails with an InstanceNotFoundException keyed on appId, before COBS is
		// contacted at all.
		if(developerFacadeDelegate.existsDelevolper(appId)==true){
			String accountName = null;
						
			// The account id returned by COBS is then used as the local account name.
			accountName = loginWithCOBS();
						
			return findLoginAccountByAccountName(accountName);
		}
		
		throw new InstanceNotFoundException(appId, DeveloperTO.class.getName(), "appId");
	}

	private String loginWithCOBS() throws InternalErrorException,
			InstanceNotFoundException, IncorrectPasswordException {
		COBSStub cobsStub = COBSServiceFactory.getService();
		COBSStub.LoginResponse loginResponse;
		
		try {
			// A null device type, or any device class other than STBHED, uses the account login
			// instead of the STB login.
			if(deviceType != null && DeviceClass.STBHED.equals(deviceType.getDeviceClass())){
				loginResponse = cobsStub.loginSTB(userId, clearPassword);
			} else {
				loginResponse = cobsStub.loginAccount(userId, clearPassword);
			}
		} catch(RemoteException re){
			this.logger.error("STREAMNOW authentication error: {}",re);
			throw new InternalErrorException(re);
		}

		return getAccountNameFromCOBSResponse(loginResponse);
		
	}

	private String getAccountNameFromCOBSResponse(COBSStub.LoginResponse loginResponse) throws InstanceNotFoundException, IncorrectPasswordException {
		
		// Both tests must pass. A response with no value set, or any value other than the name of
		// the ok constant, counts as a failed login.
		if(loginResponse.isResponseSpecified() && COBSStub.ResponseValues.ok.toString().equals(loginResponse.getResponse())){
			return loginResponse.getAccountId();
		}
		
		// Every non-ok answer from COBS is reported as a wrong password, whatever reason the
		// service gave.
		throw new IncorrectPasswordException(userId, clearPassword);
	}
	
	private LoginAccountTO findLoginAccountByAccountName(String accountName) throws InstanceNotFoundException,
			IncorrectPasswordException, SessionDisabledException,
			SessionInactiveException, NotEnoughAccessRightException,
			AccountNotValidDatesException, SessionNotValidDatesException,
			InternalErrorException {
		AccountTO accountTO;
		// All account lookups below use this default delegate, not the connection passed to
		// execute.
		AccountingFacadeDelegate accountFacadeDelegate = AccountingFacadeDelegateFactory.getDelegate();
		Collection<AccountTO> accountTOs =
				accountFacadeDelegate.findAccountsByName(accountName);
		
		
		if(!accountTOs.isEmpty()){
			// When several accounts share the name, only the first in the returned collection's
			// iteration order is used.
			accountTO = accountTOs.iterator().next();
			SessionAccountingTO sessionAccountingTO =
					accountFacadeDelegate.findSessionAccountingBySessionAccountingId(accountTO.getSessionAccountingId());
			Calendar now = CalendarUtils.getCalendar();
			
			// The checks run in this order. A session that is both out of date and disabled
			// therefore reports SessionNotValidDatesException, and account details are fetched
			// only for the inactive case.
			if(sessionAccountingTO.getIsCurrent(now)==false){
				throw new SessionNotValidDatesException(sessionAccountingTO);
			}
			if(sessionAccountingTO.getDisabled()==true){
				throw new SessionDisabledException(sessionAccountingTO);
			}
			if(sessionAccountingTO.getInactive()==true){
				AccountDetailsTO accountDetailsTO =
						accountFacadeDelegate.findAccountDetailsByAccountId(accountTO.getAccountId());
				throw new SessionInactiveException(sessionAccountingTO, accountDetailsTO);
			}
			// An account outside its valid dates surfaces as IncorrectPasswordException, not
			// AccountNotValidDatesException. The result carries only the account; its other two
			// parts are null.
			if(accountTO.isValid(now)==true){
				return new LoginAccountTO(accountTO, null, null);
			}
			
			throw new IncorrectPasswordException(userId, clearPassword);
			
		} 
		
			// A COBS-accepted id with no local account gives an InstanceNotFoundException keyed on
			// accountName.
			throw new InstanceNotFoundException(accountName,
					AccountTO.class.getName(), "accountName");
		
	
	}
	
	
}
