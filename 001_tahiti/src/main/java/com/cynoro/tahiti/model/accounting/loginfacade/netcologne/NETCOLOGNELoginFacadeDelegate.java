/*
 * Adapts a login-facade interface to an external token login, in which every credential login is
 * run as one LoginAction through PlainActionProcessor against this delegate's data source. The
 * login exceptions that callers can tell apart are passed through unchanged, and anything else is
 * wrapped in an InternalErrorException. The IP-based login and changePassword both fail with an
 * InternalErrorException carrying "Not supported", so credential login is the only working path.
 */
package com.cynoro.tahiti.model.accounting.loginfacade.netcologne;

import com.cynoro.tahiti.model.accounting.loginfacade.delegate.LoginFacadeDelegate;
import com.cynoro.tahiti.model.accounting.loginfacade.exceptions.AccountNotActiveException;
import com.cynoro.tahiti.model.accounting.loginfacade.exceptions.AccountNotValidDatesException;
import com.cynoro.tahiti.model.accounting.loginfacade.exceptions.IncorrectPasswordException;
import com.cynoro.tahiti.model.accounting.loginfacade.exceptions.NotEnoughAccessRightException;
import com.cynoro.tahiti.model.accounting.loginfacade.exceptions.SessionDisabledException;
import com.cynoro.tahiti.model.accounting.loginfacade.exceptions.SessionInactiveException;
import com.cynoro.tahiti.model.accounting.loginfacade.exceptions.SessionNotValidDatesException;
import com.cynoro.tahiti.model.accounting.loginfacade.netcologne.actions.LoginAction;
import com.cynoro.tahiti.model.accounting.loginfacade.to.LoginAccountTO;
import com.cynoro.tahiti.model.provisioning.devicetype.to.DeviceTypeTO;
import com.cynoro.tahiti.model.util.facade.FacadeDataSource;
import com.cynoro.tahiti.model.util.facade.PlainFacadeDelegate;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.exceptions.RequiredFieldException;
import com.cynoro.util.sql.PlainActionProcessor;

public class NETCOLOGNELoginFacadeDelegate extends PlainFacadeDelegate implements LoginFacadeDelegate {

	/**
	 * Constructor with a null data source.
	 * 
	 */
	public NETCOLOGNELoginFacadeDelegate() {
		// The data source stays null with this constructor, and login hands getDataSource()
		// straight to PlainActionProcessor, so what happens then depends on that processor.
		super(null);
	}
	
	/**
	 * Convenience constructor that takes a FacadeDataSource
	 * 
	 * @param dataSource
	 */
	public NETCOLOGNELoginFacadeDelegate(FacadeDataSource dataSource) {
		super(dataSource);
	}

	/**
	 * The action is built new for each call and owns no connection of its own;
	 * PlainActionProcessor supplies the connection, and the outcome, returned or thrown, is
	 * decided inside LoginAction.execute.
	 */
	public LoginAccountTO login(String appId, String userId, String password, DeviceTypeTO deviceType) throws InstanceNotFoundException, IncorrectPasswordException, SessionDisabledException, SessionInactiveException, NotEnoughAccessRightException, AccountNotValidDatesException, SessionNotValidDatesException, AccountNotActiveException, InternalErrorException {
		LoginAction action = new LoginAction(appId, userId, password);
		// Each catch below rethrows the same instance so that its specific type reaches the caller
		// instead of being swallowed by the final catch-all.
		try {
			return PlainActionProcessor.process(getDataSource(), action);
		} catch(IncorrectPasswordException ipe) {
			throw ipe;
		} catch(SessionInactiveException sie) {
			throw sie;
		} catch(SessionDisabledException sde) {
			throw sde;
		} catch(NotEnoughAccessRightException neare) {
			throw neare;
		} catch(AccountNotValidDatesException ipe) {
			throw ipe;
		} catch(SessionNotValidDatesException ipe) {
			throw ipe;
		} catch(InstanceNotFoundException infe) {
			throw infe;
		} catch(InternalErrorException iee) {
			throw iee;
		} catch(Exception e) {
			// Any other exception, AccountNotActiveException
			// included, reaches the caller as an InternalErrorException.
			throw new InternalErrorException(e);
		}
	}
	

	/* (non-Javadoc)
	 * @see com.cynoro.tahiti.model.accounting.loginfacade.delegate.LoginFacadeDelegate#login(java.lang.String, 
	 * com.cynoro.tahiti.model.provisioning.devicetype.to.DeviceTypeTO)
	 */
	@Override
	public LoginAccountTO login(String ip, DeviceTypeTO deviceTypeTO) throws InstanceNotFoundException, SessionDisabledException, SessionInactiveException, NotEnoughAccessRightException, AccountNotValidDatesException, SessionNotValidDatesException, AccountNotActiveException, InternalErrorException {
		// Both unsupported operations throw on every call, whatever the arguments.
		throw new InternalErrorException(new Exception("Not supported"));
	}

	@Override
	public void changePassword(String loginName, String password, String newPassword) throws InstanceNotFoundException, InternalErrorException, RequiredFieldException, IncorrectPasswordException {
		throw new InternalErrorException(new Exception("Not supported"));	
	}
	

}
