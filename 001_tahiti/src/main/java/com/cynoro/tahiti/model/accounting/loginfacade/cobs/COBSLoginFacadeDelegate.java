/*
 * Authenticates login requests against the remote COBS service for every user except the literal
 * id "free", which the inherited plain login handles. The four-argument login wraps the request in
 * a LoginAction and runs it through PlainActionProcessor with the inherited data source. It then
 * narrows whatever escapes to a fixed set of exception types. The two-argument login is refused
 * outright.
 */
package com.cynoro.tahiti.model.accounting.loginfacade.cobs;

import com.cynoro.tahiti.model.accounting.loginfacade.cobs.actions.LoginAction;
import com.cynoro.tahiti.model.accounting.loginfacade.delegate.LoginFacadeDelegate;
import com.cynoro.tahiti.model.accounting.loginfacade.exceptions.AccountNotActiveException;
import com.cynoro.tahiti.model.accounting.loginfacade.exceptions.AccountNotValidDatesException;
import com.cynoro.tahiti.model.accounting.loginfacade.exceptions.IncorrectPasswordException;
import com.cynoro.tahiti.model.accounting.loginfacade.exceptions.NotEnoughAccessRightException;
import com.cynoro.tahiti.model.accounting.loginfacade.exceptions.SessionDisabledException;
import com.cynoro.tahiti.model.accounting.loginfacade.exceptions.SessionInactiveException;
import com.cynoro.tahiti.model.accounting.loginfacade.exceptions.SessionNotValidDatesException;
import com.cynoro.tahiti.model.accounting.loginfacade.plain.PlainLoginFacadeDelegate;
import com.cynoro.tahiti.model.accounting.loginfacade.to.LoginAccountTO;
import com.cynoro.tahiti.model.provisioning.devicetype.to.DeviceTypeTO;
import com.cynoro.tahiti.model.util.facade.FacadeDataSource;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.PlainActionProcessor;

public class COBSLoginFacadeDelegate extends PlainLoginFacadeDelegate implements LoginFacadeDelegate {

	/**
	 * The data source is handed to the plain delegate, and getDataSource returns it when the
	 * action is processed.
	 */
	public COBSLoginFacadeDelegate(FacadeDataSource facadeDataSource) {
		super(facadeDataSource);
	}

	/**
	 * Same as passing a null data source to the other constructor.
	 */
	public COBSLoginFacadeDelegate() {
		this(null);
	}

	@Override
	public LoginAccountTO login (String appId, String userId, String clearPassword, DeviceTypeTO deviceTypeTO) 
			throws InstanceNotFoundException, IncorrectPasswordException, SessionDisabledException, 
			SessionInactiveException, NotEnoughAccessRightException,
			AccountNotValidDatesException, SessionNotValidDatesException, 
			AccountNotActiveException, InternalErrorException {
		
		// The id "free" is checked by the inherited plain login instead of COBS. The comparison is
		// case-sensitive and cannot fail on a null userId, because the literal is the receiver.
		if("free".equals(userId)){
			return super.login(appId, userId, clearPassword, deviceTypeTO);
		}
		// A new action is built for each call to hold the credentials, so the delegate keeps no
		// per-request state.
		LoginAction action = new LoginAction(appId, userId, clearPassword, deviceTypeTO);

		try
		{
			// Only the six exception types caught below pass through unchanged. Any other
			// exception from the action, checked or not, reaches callers as an
			// InternalErrorException.
			return PlainActionProcessor.process(getDataSource(), action);
		}
		catch (InstanceNotFoundException e) {
			throw e;
		}
		catch (SessionInactiveException e) {
			throw e;
		}
		catch (SessionDisabledException e) {
			throw e;
		}
		catch (IncorrectPasswordException e) {
			throw e;
		}
		catch (SessionNotValidDatesException e) {
			throw e;
		}
		catch (InternalErrorException e) {
			throw e;
		}
		catch (Exception e) {
			// For example, a NotEnoughAccessRightException or AccountNotActiveException raised by
			// the action ends up here and leaves as an InternalErrorException built from it.
			throw new InternalErrorException(e);
		}

	}
	
	/**
	 * Login by user id alone is not offered here: every call fails with an InternalErrorException,
	 * without contacting COBS or the parent delegate.
	 */
	@Override
	public LoginAccountTO login (String userId, DeviceTypeTO deviceTypeTO) 
			throws InstanceNotFoundException, SessionDisabledException, 
			SessionInactiveException, NotEnoughAccessRightException,
			AccountNotValidDatesException, SessionNotValidDatesException, 
			AccountNotActiveException, InternalErrorException {
		throw new InternalErrorException(new Exception("Not supported"));
	}

}
