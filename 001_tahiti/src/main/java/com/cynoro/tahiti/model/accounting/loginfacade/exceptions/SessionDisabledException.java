/*
 * Thrown at login when the session accounting record is flagged disabled, a check reached only
 * after the record's dates are found current; the record travels with the exception for the
 * handler.
 */
package com.cynoro.tahiti.model.accounting.loginfacade.exceptions;

import com.cynoro.tahiti.model.accounting.sessionaccounting.to.SessionAccountingTO;
import com.cynoro.util.exceptions.ModelException;

public class SessionDisabledException extends ModelException {

    private SessionAccountingTO sessionAccountingTO;        
    private static final long serialVersionUID = 1L;

    public SessionDisabledException(SessionAccountingTO sessionAccountingTO) {
        this.sessionAccountingTO = sessionAccountingTO;
    }

    public SessionAccountingTO getSessionAccountingTO() {
        return sessionAccountingTO;
    }
}
