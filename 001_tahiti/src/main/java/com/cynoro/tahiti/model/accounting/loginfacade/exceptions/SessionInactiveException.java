/*
 * Carries the session accounting record of an inactive session and, when available, the account
 * details of its owner. The login action uses the two-argument form, attaching details it fetches
 * only for this case.
 */
package com.cynoro.tahiti.model.accounting.loginfacade.exceptions;

import com.cynoro.tahiti.model.accounting.account.to.AccountDetailsTO;
import com.cynoro.tahiti.model.accounting.sessionaccounting.to.SessionAccountingTO;
import com.cynoro.util.exceptions.ModelException;

public class SessionInactiveException extends ModelException {

    private SessionAccountingTO sessionAccountingTO;    
    private AccountDetailsTO accountDetailsTO;    
    private static final long serialVersionUID = 1L;

    /**
     * This form leaves accountDetailsTO null, so callers of getAccountDetailsTO must handle null.
     */
    public SessionInactiveException(SessionAccountingTO sessionAccountingTO) {
        this.sessionAccountingTO = sessionAccountingTO;
        this.accountDetailsTO = null;
    }

    public SessionInactiveException(SessionAccountingTO sessionAccountingTO, AccountDetailsTO accountDetailsTO) {
        this.sessionAccountingTO = sessionAccountingTO;
        this.accountDetailsTO = accountDetailsTO;
    }

    public SessionAccountingTO getSessionAccountingTO() {
        return sessionAccountingTO;
    }

    public AccountDetailsTO getAccountDetailsTO() {
        return accountDetailsTO;
    }
}
