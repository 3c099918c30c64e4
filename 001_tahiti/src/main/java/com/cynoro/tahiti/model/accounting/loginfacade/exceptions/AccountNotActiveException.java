/*
 * Model exception that holds the AccountRemoteAccessTO of an account refused as not active,
 * returned by its getter so a handler can tell which remote access record was rejected.
 */
package com.cynoro.tahiti.model.accounting.loginfacade.exceptions;

import com.cynoro.tahiti.model.accounting.accountremoteaccess.to.AccountRemoteAccessTO;
import com.cynoro.util.exceptions.ModelException;

public class AccountNotActiveException extends ModelException {

    private AccountRemoteAccessTO accountRemoteAccessTO;
    private static final long serialVersionUID = 1L;

    public AccountNotActiveException(AccountRemoteAccessTO accountRemoteAccessTO) {
        this.accountRemoteAccessTO = accountRemoteAccessTO;
    }

    public AccountRemoteAccessTO getAccountRemoteAccessTO() {
        return accountRemoteAccessTO;
    }
}
