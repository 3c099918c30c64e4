/*
 * Raised at login when the session accounting record is not current at the checked instant; as the
 * first session check it wins over disabled or inactive flags on the same record.
 */
package com.cynoro.tahiti.model.accounting.loginfacade.exceptions;

import com.cynoro.tahiti.model.accounting.sessionaccounting.to.SessionAccountingTO;
import com.cynoro.util.exceptions.ModelException;

public class SessionNotValidDatesException extends ModelException {

    private SessionAccountingTO sessionAccountingTO;
    private static final long serialVersionUID = 1L;

    public SessionNotValidDatesException(SessionAccountingTO sessionAccountingTO) {
        this.sessionAccountingTO = sessionAccountingTO;
    }

    public SessionAccountingTO getSessionAccountingTO() {
        return sessionAccountingTO;
    }
}
