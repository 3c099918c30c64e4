/*
 * Runs password logins for the EWETEL backend by wrapping the credentials in a LoginAction and
 * running it through PlainActionProcessor against this facade's data source. The password login
 * rethrows the exceptions it catches by name unchanged and wraps any other Exception into
 * InternalErrorException, so callers only see declared types. The user-only login and password
 * change are not offered by this delegate; both throw InternalErrorException at once.
 */
package com.cynoro.tahiti.model.accounting.loginfacade.ewetel;

import com.cynoro.tahiti.model.accounting.loginfacade.delegate.LoginFacadeDelegate;
import com.cynoro.tahiti.model.accounting.loginfacade.ewetel.actions.LoginAction;
import com.cynoro.tahiti.model.accounting.loginfacade.exceptions.AccountNotActiveException;
import com.cynoro.tahiti.model.accounting.loginfacade.exceptions.AccountNotValidDatesException;
import com.cynoro.tahiti.model.accounting.loginfacade.exceptions.IncorrectPasswordException;
import com.cynoro.tahiti.model.accounting.loginfacade.exceptions.NotEnoughAccessRightException;
import com.cynoro.tahiti.model.accounting.loginfacade.exceptions.SessionDisabledException;
import com.cynoro.tahiti.model.accounting.loginfacade.exceptions.SessionInactiveException;
import com.cynoro.tahiti.model.accounting.loginfacade.exceptions.SessionNotValidDatesException;
import com.cynoro.tahiti.model.accounting.loginfacade.to.LoginAccountTO;
import com.cynoro.tahiti.model.provisioning.devicetype.to.DeviceTypeTO;
import com.cynoro.tahiti.model.util.facade.FacadeDataSource;
import com.cynoro.tahiti.model.util.facade.PlainFacadeDelegate;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.exceptions.RequiredFieldException;
import com.cynoro.util.sql.PlainActionProcessor;

public class EWETELLoginFacadeDelegate extends PlainFacadeDelegate implements LoginFacadeDelegate {

    public EWETELLoginFacadeDelegate(FacadeDataSource facadeDataSource) {
        super(facadeDataSource);
    }

    public EWETELLoginFacadeDelegate() {
        super(null);
    }

    @Override
    public LoginAccountTO login(final String appId, final String userId, final String clearPassword, final DeviceTypeTO deviceTypeTO) throws InstanceNotFoundException, IncorrectPasswordException, SessionDisabledException, SessionInactiveException, NotEnoughAccessRightException, AccountNotValidDatesException, SessionNotValidDatesException, AccountNotActiveException, InternalErrorException {

        // A new action is built for every call, holding this attempt's credentials; it is not
        // shared or reused.
        final LoginAction action = new LoginAction(appId, userId, clearPassword);

        try {

            // The processor supplies a DataConnection from the data source to LoginAction.execute,
            // which does the developer check, the remote authentication and the local account
            // lookup.
            LoginAccountTO loginAccountTO = PlainActionProcessor.process(getDataSource(), action);
            return loginAccountTO;

        } catch (InstanceNotFoundException e) {

            // Each named catch rethrows as is so the catch-all at the end does not wrap these
            // declared exceptions into InternalErrorException.
            throw e;

        } catch (SessionInactiveException e) {

            throw e;

        } catch (SessionDisabledException e) {

            throw e;

        } catch (IncorrectPasswordException e) {            

            throw e;

        } catch (AccountNotValidDatesException ipe) {

            throw ipe;

        } catch (SessionNotValidDatesException ipe) {

            throw ipe;

        } catch (InternalErrorException e) {

            throw e;

        } catch (Exception e) {

            // Any exception not caught by name above, checked or runtime, reaches the caller as an
            // InternalErrorException with the original as its cause.
            throw new InternalErrorException(e);

        }

    }

    @Override
    public LoginAccountTO login(String userId, DeviceTypeTO deviceTypeTO) throws InstanceNotFoundException, SessionDisabledException, SessionInactiveException, NotEnoughAccessRightException, AccountNotValidDatesException, SessionNotValidDatesException, AccountNotActiveException, InternalErrorException {
        // Login without a password is rejected here with an InternalErrorException whose cause has
        // the message "Not supported".
        throw new InternalErrorException(new Exception("Not supported"));
    }

    @Override
    public void changePassword(String loginName, String password, String newPassword) throws InstanceNotFoundException, InternalErrorException, RequiredFieldException, IncorrectPasswordException {
        // Password changes are likewise rejected with an InternalErrorException, whatever the
        // arguments.
        throw new InternalErrorException(new Exception("Not supported"));
    }
}
