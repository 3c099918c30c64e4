/*
 * Thrown at login when an account fails its validity-date check; it keeps the AccountTO so a
 * caller can see which account and its dates.
 */
package com.cynoro.tahiti.model.accounting.loginfacade.exceptions;

import com.cynoro.tahiti.model.accounting.account.to.AccountTO;
import com.cynoro.util.exceptions.ModelException;

public class AccountNotValidDatesException extends ModelException {

    private AccountTO accountTO;
    private static final long serialVersionUID = 1L;

    public AccountNotValidDatesException(AccountTO accountTO) {
        this.accountTO = accountTO;
    }

    public AccountTO getAccountTO() {
        return accountTO;
    }
}
