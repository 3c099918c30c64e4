/*
 * Replacement for outside code: the hotel property-management (PMS) library, which no registry
 * serves; written from its callers in this project.
 * The configured PMS (or the lack of one) does not offer the operation asked for, e.g. bills when
 * no PMS is configured. Unchecked, so callers catch it only where they have a fallback.
 */
package com.interoud.pms.pmsconnectorfacade.exceptions;

public class UnsupportedPMSOperationException extends UnsupportedOperationException {

    private static final long serialVersionUID = 1L;

    public UnsupportedPMSOperationException(String message) {
        super(message);
    }
}
