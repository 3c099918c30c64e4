/*
 * Changes an account's stored password digest after verifying the current clear password against
 * it. The account is looked up by login name through the SQL remote-access DAO on the action's
 * connection, the new password is digested and written back with an update, and a change
 * notification is then sent for that login name. It runs as a TransactionalPlainAction, so the
 * lookup and update share the DataConnection handed to execute.
 */
package com.cynoro.tahiti.model.accounting.loginfacade.plain.actions;

import com.cynoro.tahiti.model.accounting.accountremoteaccess.dao.SQLAccountRemoteAccessDAO;
import com.cynoro.tahiti.model.accounting.accountremoteaccess.dao.SQLAccountRemoteAccessDAOFactory;
import com.cynoro.tahiti.model.accounting.accountremoteaccess.to.AccountRemoteAccessTO;
import com.cynoro.tahiti.model.accounting.loginfacade.exceptions.IncorrectPasswordException;
import com.cynoro.tahiti.model.util.notifier.ChangesNotifier;
import com.cynoro.util.encrypter.PasswordEncrypter;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.exceptions.RequiredFieldException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

public class ChangePasswordAction
        implements TransactionalPlainAction<AccountRemoteAccessTO> {

    private String loginName;
    private String password;
    private String newPassword;

    public ChangePasswordAction(String loginName, String password, String newPassword) {
        this.loginName = loginName;
        this.password = password;
        this.newPassword = newPassword;
    }

    public AccountRemoteAccessTO execute(DataConnection dc)
            throws InstanceNotFoundException,
                   InternalErrorException,
                   RequiredFieldException,
                   IncorrectPasswordException
    {

        SQLAccountRemoteAccessDAO sqlAccountRemoteAccessDAO =
                SQLAccountRemoteAccessDAOFactory.getDAO();

        // The account lookup runs before the null checks, so an unknown login name fails with the
        // DAO's exception even when a password is missing.
        AccountRemoteAccessTO accountRemoteAccessTO =
                sqlAccountRemoteAccessDAO.findByLoginName(dc.getConnection(), loginName);

        // Both passwords are required; a null value becomes RequiredFieldException naming the
        // missing field rather than reaching the digest code.
        if (password == null)  {
            throw new RequiredFieldException(
                    AccountRemoteAccessTO.class.getName(), "password");
        }

        if (newPassword == null)  {
            throw new RequiredFieldException(
                    AccountRemoteAccessTO.class.getName(), "newPassword");
        }

        // The clear current password must match the stored digest; otherwise
        // IncorrectPasswordException is thrown before anything is written.
        if (!PasswordEncrypter.getInstance().checkDigest(password, accountRemoteAccessTO.getEncPassword())) {
            throw new IncorrectPasswordException(loginName, password, "password");
        }

        String encNewPassword = PasswordEncrypter.getInstance().createDigest(newPassword);

        accountRemoteAccessTO.setEncPassword(encNewPassword);

        sqlAccountRemoteAccessDAO.update(dc.getConnection(), accountRemoteAccessTO);

        // The notification follows the update, so it is only sent once the update call has
        // returned without an exception.
        ChangesNotifier changesNotifier = ChangesNotifier.getInstance();

        changesNotifier.notifyChangePassword(loginName);

        // Callers receive null; the updated account object is not returned.
        return null;
    }
}
