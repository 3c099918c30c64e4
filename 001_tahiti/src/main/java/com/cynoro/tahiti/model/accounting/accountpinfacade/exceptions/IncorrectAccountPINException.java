/*
 * Carries the account id, the PIN type and the PIN value the caller supplied when that value does
 * not match the stored PIN. DeleteAccountPINAction throws it after a failed digest check, and
 * handlers read the details back through the getters.
 */
package com.cynoro.tahiti.model.accounting.accountpinfacade.exceptions;

import com.cynoro.tahiti.model.accounting.accountpin.to.AccountPINType;
import com.cynoro.util.exceptions.ModelException;

/**
 * This exception is thrown to give the PIN different from the original.
 */
public class IncorrectAccountPINException extends ModelException
{
    private static final long serialVersionUID = 1L;
    private Long accountId;
    private AccountPINType type;
    /**
     * The PIN as the caller typed it, not the stored digest.
     */
    private String pin;

    public IncorrectAccountPINException(Long accountId, AccountPINType type, String pin) {
        this.accountId = accountId;
        this.type = type;
        this.pin = pin;
    }
    
    public Long getAccountId() {
        return accountId;
    }
    public AccountPINType getType() {
        return type;
    }
    public String getPIN() {
        return pin;
    }
    
}
