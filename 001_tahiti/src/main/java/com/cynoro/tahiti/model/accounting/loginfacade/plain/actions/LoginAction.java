/*
 * Validates a login request and builds a LoginAccountTO from the matching account. Through
 * accounting and developer facade delegates that share the action's DataConnection, execute
 * checks, in order, the developer, the password, the remote-access activation date, the session's
 * validity dates, disabled and inactive flags, and finally the account's validity dates. Each
 * failed check throws its own exception, so the first failure decides which one the caller sees.
 * The two constructors differ only in whether the developer and password checks run.
 */
package com.cynoro.tahiti.model.accounting.loginfacade.plain.actions;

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
import com.cynoro.util.encrypter.PasswordEncrypter;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;
import com.cynoro.util.utils.CalendarUtils;

import java.util.Calendar;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LoginAction
              implements NonTransactionalPlainAction<LoginAccountTO> {

    final Logger logger = LoggerFactory.getLogger(this.getClass());

    private String appId;
    private String userId;
    private String clearPassword;

    /**
     * Both flags are set together by the constructors: false for the user-only constructor and
     * true for the three-argument one.
     */
    private boolean checkAppId;
    private boolean checkPassword;

    public LoginAction(String userId) {

        this.userId = userId;
        this.checkAppId = false;
        this.checkPassword = false;
    }

    public LoginAction(String appId, String userId, String clearPassword) {

        this.appId = appId;
        this.userId = userId;
        this.clearPassword = clearPassword;
        this.checkAppId = true;
        this.checkPassword = true;
    }

    public LoginAccountTO execute(DataConnection dc)
            throws InstanceNotFoundException,
            IncorrectPasswordException,
            SessionDisabledException,
            SessionInactiveException,
            NotEnoughAccessRightException,
            AccountNotValidDatesException,
            SessionNotValidDatesException,
            AccountNotActiveException,
            InternalErrorException
    {

        // The delegate is built over a PlainFacadeDataSource wrapping dc, so every lookup below
        // runs on the same connection as this action.
        AccountingFacadeDelegate ad =
                AccountingFacadeDelegateFactory.getDelegate(
                new PlainFacadeDataSource(dc));

        if (!isCorrectDeveloper(dc))  {
            // On failure the exception reports appId, which is null in the user-only form; in that
            // form isCorrectDeveloper always returns true, so this branch is only reached when
            // checkAppId is set.
            throw new InstanceNotFoundException(
                    appId, DeveloperTO.class.getName(), "appId");
        }

        AccountRemoteAccessTO accountRemoteAccessTO =
                ad.findAccountRemoteAccessByLoginName(userId);
        // A single timestamp is taken so that the activation, session and account date checks all
        // compare against the same instant.
        Calendar now = CalendarUtils.getCalendar();

        // The password check precedes the activation and session checks, so an inactive account
        // with a wrong password reports IncorrectPasswordException.
        if (!isCorrectPassword(accountRemoteAccessTO)) {
            throw new IncorrectPasswordException(userId, clearPassword);
        }

        if (!isActive(accountRemoteAccessTO, now)) {
            throw new AccountNotActiveException(accountRemoteAccessTO);
        }

        SessionAccountingTO sessionAccountingTO =
                ad.findSessionAccountingByAccountId(accountRemoteAccessTO.getAccountId());

        // Session date validity is checked before the disabled flag, and the disabled flag before
        // the inactive flag; an expired, disabled session therefore throws
        // SessionNotValidDatesException.
        if (!sessionAccountingTO.getIsCurrent(now)) {
            throw new SessionNotValidDatesException(sessionAccountingTO);
        }

        if (sessionAccountingTO.getDisabled()) {
            throw new SessionDisabledException(sessionAccountingTO);
        }

        if (sessionAccountingTO.getInactive()) {
            // Account details are fetched only on this failure path, to be carried by
            // SessionInactiveException.
            AccountDetailsTO accountDetailsTO =
                    ad.findAccountDetailsByAccountId(accountRemoteAccessTO.getAccountId());
            throw new SessionInactiveException(sessionAccountingTO, accountDetailsTO);
        }

        AccountTO accountTO = ad.findAccountByAccountId(accountRemoteAccessTO.getAccountId());

        // On success the LoginAccountTO carries only the account; its other two fields are null.
        if (accountTO.isValid(now)) {
            return new LoginAccountTO(accountTO, null, null);
        } else {
            throw new AccountNotValidDatesException(accountTO);
        }
    }

    /**
     * Returns true without any lookup when checkAppId is false; otherwise the result is whatever
     * existsDelevolper reports for appId.
     */
    private boolean isCorrectDeveloper(DataConnection dc)
            throws InternalErrorException
    {

        DeveloperFacadeDelegate develdoperDelegate =
                DeveloperFacadeDelegateFactory.getDelegate(
                        new PlainFacadeDataSource(dc));

        if (checkAppId && !develdoperDelegate.existsDelevolper(appId)) {
            return false;
        }
        return true;
    }

    /**
     * Same short-circuit rule as the developer check: with checkPassword false the stored digest
     * is never examined.
     */
    private boolean isCorrectPassword(AccountRemoteAccessTO accountRemoteAccessTO) {

        if (checkPassword && !PasswordEncrypter.getInstance().checkDigest(clearPassword, accountRemoteAccessTO.getEncPassword())) {
            return false;
        }
        return true;
    }

    /**
     * An account counts as active only if it has an activation date that is not after now. With no
     * activation date it is inactive; an activation date one day after now gives false; a date
     * equal to now passes, because after() is false for equal instants.
     */
    private boolean isActive(AccountRemoteAccessTO accountRemoteAccessTO, Calendar now) {

        if (accountRemoteAccessTO.getActivationDate() == null || accountRemoteAccessTO.getActivationDate().after(now)) {
            return false;
        }
        return true;
    }
}
