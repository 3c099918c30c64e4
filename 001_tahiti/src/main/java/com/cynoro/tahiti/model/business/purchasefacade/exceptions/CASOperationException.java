package com.cynoro.tahiti.model.business.purchasefacade.exceptions;

import com.cynoro.cas.connector.casconnectorfacade.util.CASOperationResult;
import com.cynoro.util.exceptions.ModelException;

/**
 * Thrown when the CAS does not accept an operation. It carries the id of the object concerned
 * and the result the CAS answered.
 */
public class CASOperationException extends ModelException {

    private static final long serialVersionUID = 1L;

    private String id;
    private CASOperationResult casOperationResult;

    public CASOperationException(String id, CASOperationResult casOperationResult) {
        super("CAS operation failed for " + id);
        this.id = id;
        this.casOperationResult = casOperationResult;
    }

    public String getId() {
        return id;
    }

    public CASOperationResult getCasOperationResult() {
        return casOperationResult;
    }
}
