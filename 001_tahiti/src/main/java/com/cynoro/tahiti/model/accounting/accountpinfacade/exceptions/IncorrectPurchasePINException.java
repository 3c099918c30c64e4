/*
 * Holds the account id and the purchase PIN value that failed validation, so a handler can read
 * both back through the getters.
 */
package com.cynoro.tahiti.model.accounting.accountpinfacade.exceptions;

import com.cynoro.util.exceptions.ModelException;

/**
 * This exception is thrown to give the incorrect purchase PIN.
 */
public class IncorrectPurchasePINException extends ModelException 
{
    private static final long serialVersionUID = 1L;
    private Long accountId;
    private String pin;

    public IncorrectPurchasePINException(Long accountId, String pin) {
        this.accountId = accountId;
        this.pin = pin;
    }
    
    public Long getAccountId() {
        return accountId;
    }
    
    public String getPIN() {
        return pin;
    }
}
