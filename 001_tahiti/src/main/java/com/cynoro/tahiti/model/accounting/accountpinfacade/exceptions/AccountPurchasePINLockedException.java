package com.cynoro.tahiti.model.accounting.accountpinfacade.exceptions;

import com.cynoro.util.exceptions.ModelException;

/**
 * This exception is thrown when the account's purchase PIN is locked.
 */
public class AccountPurchasePINLockedException extends ModelException 
{
    private static final long serialVersionUID = 1L;
    /**
     * Identifies the account whose purchase PIN is locked. It is the only data this exception
     * carries.
     */
    private Long accountId;

    public AccountPurchasePINLockedException(Long accountId) {
        this.accountId = accountId;
    }
    
    public Long getAccountId() {
        return accountId;
    }
    
}
