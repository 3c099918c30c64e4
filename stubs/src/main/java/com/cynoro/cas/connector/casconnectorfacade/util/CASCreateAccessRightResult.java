/*
 * Replacement for outside code that no registry serves (the conditional access (CAS) connector):
 * written from its callers in this project.
 * The result of creating an access right and its purchase on the CAS: how it ended.
 */
package com.cynoro.cas.connector.casconnectorfacade.util;

public class CASCreateAccessRightResult extends CASOperationResult {

    private static final long serialVersionUID = 1L;

    public CASCreateAccessRightResult(CASOperationResultCode code) {
        super(code);
    }
}
