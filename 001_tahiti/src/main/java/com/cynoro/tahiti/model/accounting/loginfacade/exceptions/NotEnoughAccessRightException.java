/*
 * Model exception tied to the SessionAccountingTO of a session lacking a needed access right; the
 * record is returned by getSessionAccounting, whose name differs from the getSessionAccountingTO
 * used by sibling exceptions.
 */
package com.cynoro.tahiti.model.accounting.loginfacade.exceptions;

import com.cynoro.tahiti.model.accounting.sessionaccounting.to.SessionAccountingTO;
import com.cynoro.util.exceptions.ModelException;

public class NotEnoughAccessRightException extends ModelException {

    private SessionAccountingTO sessionAccountingTO;    
    private static final long serialVersionUID = 1L;

    public NotEnoughAccessRightException(SessionAccountingTO sessionAccountingTO) {
        this.sessionAccountingTO = sessionAccountingTO;
    }

    public SessionAccountingTO getSessionAccounting() {
        return sessionAccountingTO;
    }
}
