/*
 * Replacement for outside code: the hotel property-management (PMS) library, which no registry
 * serves; written from its callers in this project.
 * The PMS got the request but did not answer in time; its answer may still come later.
 */
package com.interoud.pms.pmsinterfacefacade.exceptions;

import com.cynoro.util.exceptions.ModelException;

public class PMSTimeoutException extends ModelException {

    private static final long serialVersionUID = 1L;

    public PMSTimeoutException(String message) {
        super(message);
    }
}
