/*
 * Replacement for outside code: the hotel property-management (PMS) library, which no registry
 * serves; written from its callers in this project.
 * The PMS could not be reached, so the request was not delivered and may be sent again.
 */
package com.interoud.pms.pmsinterfacefacade.exceptions;

import com.cynoro.util.exceptions.ModelException;

public class PMSNotConnectedException extends ModelException {

    private static final long serialVersionUID = 1L;

    public PMSNotConnectedException(String message) {
        super(message);
    }
}
