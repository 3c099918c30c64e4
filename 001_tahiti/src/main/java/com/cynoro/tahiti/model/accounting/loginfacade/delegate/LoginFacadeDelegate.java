/*
 * Declares the contract that LoginFacadeDelegateFactory hands out: authenticating a user,
 * optionally for an application and device type, and changing a stored password. Every outcome
 * other than success is reported as one of the declared checked exceptions.
 */
package com.cynoro.tahiti.model.accounting.loginfacade.delegate;

import com.cynoro.tahiti.model.accounting.loginfacade.exceptions.AccountNotActiveException;
import com.cynoro.tahiti.model.accounting.loginfacade.exceptions.AccountNotValidDatesException;
import com.cynoro.tahiti.model.accounting.loginfacade.exceptions.IncorrectPasswordException;
import com.cynoro.tahiti.model.accounting.loginfacade.exceptions.NotEnoughAccessRightException;
import com.cynoro.tahiti.model.accounting.loginfacade.exceptions.SessionDisabledException;
import com.cynoro.tahiti.model.accounting.loginfacade.exceptions.SessionInactiveException;
import com.cynoro.tahiti.model.accounting.loginfacade.exceptions.SessionNotValidDatesException;
import com.cynoro.tahiti.model.accounting.loginfacade.to.LoginAccountTO;
import com.cynoro.tahiti.model.provisioning.devicetype.to.DeviceTypeTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.exceptions.RequiredFieldException;

public interface LoginFacadeDelegate {
	
	/**
	 * The credential-based login. The COBS implementation checks appId against known developers
	 * and chooses the STB or account login from the device type.
	 */
	public LoginAccountTO login (String appId, String userId, String clearPassword, DeviceTypeTO deviceTypeTO) 
			throws InstanceNotFoundException, IncorrectPasswordException, SessionDisabledException, 
			SessionInactiveException, NotEnoughAccessRightException,
			AccountNotValidDatesException, SessionNotValidDatesException, 
			AccountNotActiveException, InternalErrorException;
	
	/**
	 * Takes no password, so an implementation must either authenticate some other way or refuse.
	 * The COBS implementation always throws InternalErrorException.
	 */
	public LoginAccountTO login (String userId, DeviceTypeTO deviceTypeTO) 
			throws InstanceNotFoundException, SessionDisabledException, 
			SessionInactiveException, NotEnoughAccessRightException,
			AccountNotValidDatesException, SessionNotValidDatesException, 
			AccountNotActiveException, InternalErrorException;

	/**
	 * The declared exceptions let an implementation reject an unknown id, a wrong old password or
	 * a missing required value.
	 */
	public void changePassword(
			String id,
			String oldClearPassword,
			String newClearPassword)
					throws
					InstanceNotFoundException,
					InternalErrorException,
					RequiredFieldException,
					IncorrectPasswordException;

}
