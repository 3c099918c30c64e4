/*
 * Implements the login facade over a plain data source: each public method builds an action
 * object, runs it through PlainActionProcessor against the delegate's data source, and passes its
 * result back. The password login runs LoginAction with developer, user and password checks, while
 * the user-only login skips the developer and password checks. changePassword runs
 * ChangePasswordAction and ignores its null result. Each method lets its declared checked
 * exceptions pass through unchanged and wraps anything else in InternalErrorException, so callers
 * only ever see the facade's declared exception types.
 */
package com.cynoro.tahiti.model.accounting.loginfacade.plain;

import com.cynoro.tahiti.model.accounting.loginfacade.delegate.LoginFacadeDelegate;
import com.cynoro.tahiti.model.accounting.loginfacade.exceptions.AccountNotActiveException;
import com.cynoro.tahiti.model.accounting.loginfacade.exceptions.AccountNotValidDatesException;
import com.cynoro.tahiti.model.accounting.loginfacade.exceptions.IncorrectPasswordException;
import com.cynoro.tahiti.model.accounting.loginfacade.exceptions.NotEnoughAccessRightException;
import com.cynoro.tahiti.model.accounting.loginfacade.exceptions.SessionDisabledException;
import com.cynoro.tahiti.model.accounting.loginfacade.exceptions.SessionInactiveException;
import com.cynoro.tahiti.model.accounting.loginfacade.exceptions.SessionNotValidDatesException;
import com.cynoro.tahiti.model.accounting.loginfacade.plain.actions.ChangePasswordAction;
import com.cynoro.tahiti.model.accounting.loginfacade.plain.actions.LoginAction;
import com.cynoro.tahiti.model.accounting.loginfacade.to.LoginAccountTO;
import com.cynoro.tahiti.model.provisioning.devicetype.to.DeviceTypeTO;
import com.cynoro.tahiti.model.util.facade.FacadeDataSource;
import com.cynoro.tahiti.model.util.facade.PlainFacadeDelegate;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.exceptions.RequiredFieldException;
import com.cynoro.util.sql.PlainActionProcessor;

public class PlainLoginFacadeDelegate extends PlainFacadeDelegate  implements LoginFacadeDelegate {

    public PlainLoginFacadeDelegate(FacadeDataSource dataSource) {
        super(dataSource);
    }

    /**
     * Passes a null data source to the superclass, so getDataSource() yields whatever
     * PlainFacadeDelegate makes of null; the action-running methods depend on that.
     */
    public PlainLoginFacadeDelegate() {
        super(null);
    }


    /**
     * Password login: the two-argument LoginAction sets both checkAppId and checkPassword, so a
     * wrong developer name surfaces as InstanceNotFoundException and a wrong password as
     * IncorrectPasswordException.
     */
    @Override
    public LoginAccountTO login(final String developerName, final String userId, final String clearPassword, DeviceTypeTO type)
            throws InstanceNotFoundException,
            IncorrectPasswordException,
            SessionDisabledException,
            SessionInactiveException,
            NotEnoughAccessRightException,
            AccountNotValidDatesException,
            SessionNotValidDatesException,
            AccountNotActiveException,
            InternalErrorException {
        LoginAction action = new LoginAction(developerName, userId, clearPassword);
        try {
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException e) {
            throw e;
        } catch (SessionDisabledException e) {
            throw e;
        } catch (SessionInactiveException e) {
            throw e;
        } catch (NotEnoughAccessRightException e) {
            throw e;
        } catch (IncorrectPasswordException e) {
            throw e;
        } catch (AccountNotValidDatesException e) {
            throw e;
        } catch (SessionNotValidDatesException e) {
            throw e;
        } catch (AccountNotActiveException e) {
            throw e;
        } catch (InternalErrorException e) {
            throw e;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Login by user id alone: the one-argument LoginAction skips the developer and password
     * checks, so only account and session state decide the outcome.
     */
    @Override
    public LoginAccountTO login(final String userId, DeviceTypeTO type)
            throws InstanceNotFoundException,
            SessionDisabledException,
            SessionInactiveException,
            NotEnoughAccessRightException,
            AccountNotValidDatesException,
            SessionNotValidDatesException,
            AccountNotActiveException,
            InternalErrorException {
        // The DeviceTypeTO argument does not reach the action; only userId is used.
        LoginAction action = new LoginAction(userId);
        try {
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException e) {
            throw e;
        } catch (SessionDisabledException e) {
            throw e;
        } catch (SessionInactiveException e) {
            throw e;
        } catch (NotEnoughAccessRightException e) {
            throw e;
        } catch (IncorrectPasswordException e) {
            throw new InternalErrorException(e);
        } catch (AccountNotValidDatesException e) {
            throw e;
        } catch (SessionNotValidDatesException e) {
            throw e;
        } catch (AccountNotActiveException e) {
            throw e;
        } catch (InternalErrorException e) {
            throw e;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * The action's return value is discarded; success is signalled only by the absence of an
     * exception.
     */
    @Override
    public void changePassword(String loginName, String password, String newPassword)
            throws InstanceNotFoundException,
                   InternalErrorException,
                   RequiredFieldException,
                   IncorrectPasswordException
    {
        ChangePasswordAction action = new ChangePasswordAction(loginName, password, newPassword);
        try {
            PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException e) {
            throw e;

        } catch (RequiredFieldException e) {
            throw e;
        } catch (IncorrectPasswordException e) {
            throw e;
        } catch (InternalErrorException e) {
            throw e;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }
}
