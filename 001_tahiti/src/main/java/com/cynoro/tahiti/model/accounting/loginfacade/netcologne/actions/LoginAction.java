/*
 * Performs one login against a remote token service and maps the result onto a local account, all
 * on a single DataConnection. The caller's appId must first match an existing developer record.
 * The user name and password are then sent to the remote getToken call, and its first error code,
 * if there is one, decides which login exception is thrown. On success the canonical user name
 * from the response is looked up as a local account. If no account exists, a room and a user
 * session with full channel access and zero credit are created for it. A valid account gets the
 * response's products bought on its session accounting, and a LoginAccountTO is returned that
 * carries the remote token and its expiry.
 */
package com.cynoro.tahiti.model.accounting.loginfacade.netcologne.actions;

import com.interoud.netcologne.NetcologneStub;
import com.cynoro.tahiti.model.accounting.account.to.AccountDetailsTO;
import com.cynoro.tahiti.model.accounting.account.to.AccountTO;
import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegate;
import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegateFactory;
import com.cynoro.tahiti.model.accounting.channelaccesstypesubscription.to.ChannelAccessTypeSubscriptionTO;
import com.cynoro.tahiti.model.accounting.credit.to.CreditTO;
import com.cynoro.tahiti.model.accounting.developer.to.DeveloperTO;
import com.cynoro.tahiti.model.accounting.developerfacade.delegate.DeveloperFacadeDelegate;
import com.cynoro.tahiti.model.accounting.developerfacade.delegate.DeveloperFacadeDelegateFactory;
import com.cynoro.tahiti.model.accounting.guest.to.GuestTO;
import com.cynoro.tahiti.model.accounting.loginfacade.exceptions.AccountNotActiveException;
import com.cynoro.tahiti.model.accounting.loginfacade.exceptions.AccountNotValidDatesException;
import com.cynoro.tahiti.model.accounting.loginfacade.exceptions.IncorrectPasswordException;
import com.cynoro.tahiti.model.accounting.loginfacade.exceptions.NotEnoughAccessRightException;
import com.cynoro.tahiti.model.accounting.loginfacade.exceptions.SessionDisabledException;
import com.cynoro.tahiti.model.accounting.loginfacade.exceptions.SessionInactiveException;
import com.cynoro.tahiti.model.accounting.loginfacade.exceptions.SessionNotValidDatesException;
import com.cynoro.tahiti.model.accounting.loginfacade.to.LoginAccountTO;
import com.cynoro.tahiti.model.accounting.outputsprotection.to.OutputsProtectionTO;
import com.cynoro.tahiti.model.accounting.room.to.RoomTO;
import com.cynoro.tahiti.model.accounting.sessionaccounting.to.SessionAccountingTO;
import com.cynoro.tahiti.model.accounting.usersession.to.UserSessionTO;
import com.cynoro.tahiti.model.configuration.channeldata.to.ChannelAccessType;
import com.cynoro.tahiti.model.provisioning.mappingfacade.delegate.MappingFacadeDelegate;
import com.cynoro.tahiti.model.provisioning.mappingfacade.delegate.MappingFacadeDelegateFactory;
import com.cynoro.tahiti.model.util.exceptions.DateIsGreaterThanNowException;
import com.cynoro.tahiti.model.util.exceptions.InvalidAttributeValueException;
import com.cynoro.tahiti.model.util.facade.PlainFacadeDataSource;
import com.cynoro.tahiti.util.netcologne.NETCOLOGNEUtils;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;
import com.cynoro.util.utils.CalendarUtils;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LoginAction implements TransactionalPlainAction<LoginAccountTO> {

	private final Logger logger = LoggerFactory.getLogger(this.getClass());
	private final String userId;
	/**
	 * The password is held as given, in clear; it is sent as is to the remote getToken call and is
	 * also placed in the IncorrectPasswordException.
	 */
	private final String clearPassword;
	private final String appId;
	
	public LoginAction(String appId, String userId, String clearPassword) {
		this.appId = appId;
		this.userId = userId;
		this.clearPassword = clearPassword;
	}

	/**
	 * Steps run in a fixed order: app check, remote token, error mapping, local account, validity
	 * check, product purchase. Because of this order a bad appId fails before any remote call, and
	 * products are bought only once the account is known to be valid.
	 */
	public LoginAccountTO execute(DataConnection connection) throws InstanceNotFoundException, IncorrectPasswordException,
	SessionDisabledException, SessionInactiveException, NotEnoughAccessRightException, 
	AccountNotValidDatesException, SessionNotValidDatesException, 
	AccountNotActiveException, InternalErrorException {
	
		ensureAppIdExistenceOrFail(connection, appId);
		NetcologneStub.GetTokenResponse getTokenResponse = getTokenResponse();
		if(getTokenResponse.getErrors() != null) {
			// Only the first error in the response is read, so an errors object with an empty
			// array would fail here with an index exception. The codes checked are exact,
			// case-sensitive strings.
			String errorCode = getTokenResponse.getErrors().getError()[0].getCode();
			if("access_denied".equals(errorCode)) {
				throw new IncorrectPasswordException(userId, clearPassword,"password");
			} else if("no_iptv".equals(errorCode)) {
				throw new NotEnoughAccessRightException(null);
			} else if("user_blocked".equals(errorCode)) {
				throw new SessionDisabledException(null);
			} else {
				logger.error("NETCOLOGNE authentication error: {} {}", errorCode, getTokenResponse.getErrors().getError()[0].getDescription());
				throw new InternalErrorException(new Exception(errorCode));
			}
		}
		AccountTO accountTO = findOrCreateAccount(connection, getTokenResponse.getCanonicalUserName());
		Calendar now = CalendarUtils.getCalendar();
			// An account that exists but is not valid at this moment is reported as a wrong
			// password, not as a date or state error.
			if(accountTO.isValid(now)) {
			// Buying happens before the LoginAccountTO is built, so a failure while buying means
			// no token is returned to the caller.
			NETCOLOGNEUtils.buyProducts(accountTO.getSessionAccountingId(), getTokenResponse.getProducts());
			return new LoginAccountTO(accountTO, getTokenResponse.getToken(),getValidUntilAsCalendar(getTokenResponse));		
		}
		throw new IncorrectPasswordException(userId, clearPassword,"password");
	}
	
	private void ensureAppIdExistenceOrFail(DataConnection connection, String appId) throws InstanceNotFoundException, InternalErrorException {
		DeveloperFacadeDelegate developerFacadeDelegate = DeveloperFacadeDelegateFactory.getDelegate(new PlainFacadeDataSource(connection));
		if(!developerFacadeDelegate.existsDelevolper(appId)){
			throw new InstanceNotFoundException(appId, DeveloperTO.class.getName(), "appId");
		}
	}

	/**
	 * NETCOLOGNEUtils.authenticate supplies the stub for each call. Only RemoteException is caught
	 * here, and it is logged and wrapped as an InternalErrorException.
	 */
	private NetcologneStub.GetTokenResponse getTokenResponse() throws InternalErrorException {
		NetcologneStub netcologneStub = NETCOLOGNEUtils.authenticate();
		try {
			return netcologneStub.getToken(userId, clearPassword);
		} catch (RemoteException re) {
			logger.error("NETCOLOGNE authentication error: {}", re);
			throw new InternalErrorException(re);
		}
	}

	/**
	 * Any InstanceNotFoundException thrown while getAccount runs leads to account creation, not
	 * only the empty-result case. The session checks inside getAccount throw other types, so they
	 * still stop the login.
	 */
	private AccountTO findOrCreateAccount(DataConnection connection, String canonicalUserName) throws InstanceNotFoundException, IncorrectPasswordException, SessionDisabledException, SessionInactiveException, NotEnoughAccessRightException, AccountNotValidDatesException, SessionNotValidDatesException, InternalErrorException {
		try {
			return getAccount(connection, canonicalUserName);
		} catch (InstanceNotFoundException e) {
			return createAccount(connection, canonicalUserName);
		}
	}
	

	private AccountTO getAccount(DataConnection connection, String accountName) throws InstanceNotFoundException, IncorrectPasswordException, SessionDisabledException, SessionInactiveException, NotEnoughAccessRightException, AccountNotValidDatesException, SessionNotValidDatesException, InternalErrorException {
		AccountingFacadeDelegate accountFacadeDelegate = AccountingFacadeDelegateFactory.getDelegate();
		Collection<AccountTO> accountTOs = accountFacadeDelegate.findAccountsByName(accountName);
		// When several accounts share the name, the collection's first one is used.
		if(!accountTOs.isEmpty()) {
			AccountTO accountTO = accountTOs.iterator().next();
		
			SessionAccountingTO sessionAccountingTO = accountFacadeDelegate.findSessionAccountingBySessionAccountingId(accountTO.getSessionAccountingId());
		
			Calendar now = CalendarUtils.getCalendar();
		
			// The session checks run in order: dates first, then disabled, then inactive. A
			// session that fails more than one check is therefore reported by the first failing
			// check; for example, one that is out of dates and also disabled gives
			// SessionNotValidDatesException. Account details are fetched only for the inactive
			// case, because only that exception carries them.
			if(!sessionAccountingTO.getIsCurrent(now)){
				throw new SessionNotValidDatesException(sessionAccountingTO);
			}
		
			if(sessionAccountingTO.getDisabled()) {
				throw new SessionDisabledException(sessionAccountingTO);
			}
		
			if(sessionAccountingTO.getInactive()){
				AccountDetailsTO accountDetailsTO = accountFacadeDelegate.findAccountDetailsByAccountId(accountTO.getAccountId());
				throw new SessionInactiveException(sessionAccountingTO,accountDetailsTO);
			}
			return accountTO;
		} else {
			throw new InstanceNotFoundException(accountName, AccountTO.class.getName(), "accountName");
		}
	}

	/**
	 * The new account hangs off a room named after the user. Its session accounting starts now
	 * with no end and both flags false. The guest and the account details carry the canonical
	 * name, with zero credit and a subscription for every channel access type. All checked
	 * failures from createUserSession become InternalErrorException, and the first account details
	 * of the created session are returned.
	 */
	private AccountTO createAccount(DataConnection connection, String canonicalUserName) throws InternalErrorException {
		AccountingFacadeDelegate accountFacadeDelegate = AccountingFacadeDelegateFactory.getDelegate(new PlainFacadeDataSource(connection));
	
		RoomTO roomTO = createRoom(connection, canonicalUserName);
		
		Calendar now = CalendarUtils.getCalendar(); 	
			
		// The session's room id comes from the RoomTO returned by createRoom, which is the
		// instance built there even when the room already existed.
		SessionAccountingTO sessionAccountingTO = new SessionAccountingTO(null, roomTO.getRoomId(), now, null, false, false);
	
		GuestTO guestTO = new GuestTO(null, null, canonicalUserName, null, null, null, null, null, null, null, null, null, null, null);
	
		AccountDetailsTO accountDetailsTO = new AccountDetailsTO(
			null, null, canonicalUserName, now, null, 
			new CreditTO(null, 0F), 
			getAllChannelAccessTypeSubscriptions(),
			new OutputsProtectionTO(null, null), null, null, null, null);
	
		Collection<AccountDetailsTO> accountDetailsTOs = new ArrayList<AccountDetailsTO>();
		accountDetailsTOs.add(accountDetailsTO);
	
		UserSessionTO userSessionTO = new UserSessionTO(sessionAccountingTO, guestTO, accountDetailsTOs);
	
		try{
			userSessionTO = accountFacadeDelegate.createUserSession(userSessionTO);
		} catch (DuplicateInstanceException die) {
				throw new InternalErrorException(die);
		} catch (InstanceNotFoundException infe) {
				throw new InternalErrorException(infe);
		} catch (InvalidAttributeValueException inave) {
				throw new InternalErrorException(inave);
		} catch (DateIsGreaterThanNowException dgtne) {
				throw new InternalErrorException(dgtne);	
		}
		return userSessionTO.getAccountDetailsTOs().iterator().next();
	}

	private Collection<ChannelAccessTypeSubscriptionTO> getAllChannelAccessTypeSubscriptions() {
		Collection<ChannelAccessTypeSubscriptionTO> channelAccessTypeSubscriptionTOs = new ArrayList<ChannelAccessTypeSubscriptionTO>();
		// One subscription is built for each ChannelAccessType constant, with both ids null, so
		// new accounts get every access type; adding a constant to the enum widens what new
		// accounts receive.
		for(ChannelAccessType cat : ChannelAccessType.values()) {
			channelAccessTypeSubscriptionTOs.add(new ChannelAccessTypeSubscriptionTO(null, null, cat));
		}
		return channelAccessTypeSubscriptionTOs;
	}

	private RoomTO createRoom(DataConnection connection, String canonicalUserName) throws InternalErrorException {
		MappingFacadeDelegate mappingFacadeDelegate = MappingFacadeDelegateFactory.getDelegate(new PlainFacadeDataSource(connection));

		RoomTO roomTO = new RoomTO(canonicalUserName, "Netcologne room: " + canonicalUserName, null);
	
		// Both exceptions are swallowed, so a repeat login for a name whose room already exists
		// goes on to use it instead of failing.
		try{
			mappingFacadeDelegate.createRoom(roomTO);
		} catch (InstanceNotFoundException e) {
			// ignored
		} catch (DuplicateInstanceException e) {
			// room already exists
		}
		return roomTO;
	}

	private Calendar getValidUntilAsCalendar(NetcologneStub.GetTokenResponse getTokenResponse) {
		Calendar validUntil = null;
		// When the response does not specify an expiry, null is returned and the LoginAccountTO
		// gets a null expiry.
		if(getTokenResponse.isValidUntilSpecified()) {
			validUntil = CalendarUtils.getCalendar(getTokenResponse.getValidUntil());
		}
		return validUntil;
	}
}
