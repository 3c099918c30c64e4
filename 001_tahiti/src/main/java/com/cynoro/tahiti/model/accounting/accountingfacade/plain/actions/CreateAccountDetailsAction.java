/*
 * Inserts new account details through the account-details DAO, then makes sure every role named on
 * the returned object exists and assigns those roles to the account. Each role is looked up first
 * and is created only when the lookup throws InstanceNotFoundException. The role delegate is built
 * over a PlainFacadeDataSource wrapping the same DataConnection, so role lookups and writes run on
 * the connection used for the insert. Media and plug-in caches are refreshed only after all
 * writes, and the object returned by the DAO is the result.
 */
package com.cynoro.tahiti.model.accounting.accountingfacade.plain.actions;

import com.cynoro.tahiti.model.accounting.account.dao.SQLAccountDetailsDAO;
import com.cynoro.tahiti.model.accounting.account.dao.SQLAccountDetailsDAOFactory;
import com.cynoro.tahiti.model.accounting.account.to.AccountDetailsTO;
import com.cynoro.tahiti.model.accounting.roleaccount.to.AccountRoleTO;
import com.cynoro.tahiti.model.accounting.rolefacade.delegate.AccountRoleFacadeDelegate;
import com.cynoro.tahiti.model.accounting.rolefacade.delegate.AccountRoleFacadeDelegateFactory;
import com.cynoro.tahiti.model.media.mediafacade.delegate.MediaFacadeDelegate;
import com.cynoro.tahiti.model.media.mediafacade.delegate.MediaFacadeDelegateFactory;
import com.cynoro.tahiti.model.plugin.pluginfacade.delegate.PlugInFacadeDelegate;
import com.cynoro.tahiti.model.plugin.pluginfacade.delegate.PlugInFacadeDelegateFactory;
import com.cynoro.tahiti.model.util.facade.PlainFacadeDataSource;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

import java.util.ArrayList;

public class CreateAccountDetailsAction implements TransactionalPlainAction<AccountDetailsTO>{
    private AccountDetailsTO accountDetailsTO;

    public CreateAccountDetailsAction(AccountDetailsTO accountDetailsTO) {
        this.accountDetailsTO = accountDetailsTO;
    }

    @Override public AccountDetailsTO execute(DataConnection connection)
            throws DuplicateInstanceException, InternalErrorException {

        PlugInFacadeDelegate pluginFacadeDelegate = PlugInFacadeDelegateFactory.getDelegate();
        MediaFacadeDelegate mediaFacadeDelegate = MediaFacadeDelegateFactory.getDelegate();

        SQLAccountDetailsDAO sqlAccountDetailsDAO = SQLAccountDetailsDAOFactory.getDAO();
        // The field is replaced by the DAO's result, and the role steps below read roles and the
        // account id from this returned object rather than from the caller's original.
        accountDetailsTO = sqlAccountDetailsDAO.create(connection.getConnection(), accountDetailsTO);

        //********* ROLES *********
        AccountRoleFacadeDelegate accountRoleFacadeDelegate = AccountRoleFacadeDelegateFactory.getDelegate(new PlainFacadeDataSource(connection));

        // create the nonexistant roles
        if(accountDetailsTO.getRoles() != null) {
            for (String role : accountDetailsTO.getRoles()) {
                try {
                    // The returned role is discarded; the call only serves as an existence test,
                    // with the catch branch creating the missing role.
                    accountRoleFacadeDelegate.findAccountRoleByRoleName(role);
                } catch (InstanceNotFoundException e) {
                    accountRoleFacadeDelegate.createAccountRole(new AccountRoleTO(role));
                }
            }
        } else {
            // A null role list becomes an empty list, so updateRolesByAccountId below receives an
            // empty collection rather than null, and the returned object carries it too.
            accountDetailsTO.setRoles(new ArrayList<String>());
        }

        try {
            // An InstanceNotFoundException from this update is caught and ignored, so execution
            // still reaches the cache refreshes and returns the account details.
            accountRoleFacadeDelegate.updateRolesByAccountId(accountDetailsTO.getAccountId(), accountDetailsTO.getRoles());
        } catch (InstanceNotFoundException e) {
        }
        //********* ROLES *********
        mediaFacadeDelegate.refreshCache();
        // Both refreshes come after the account and role writes, so the caches are reloaded once
        // all changes for this action are made.
        pluginFacadeDelegate.refreshCache();
        return accountDetailsTO;
    }
}
