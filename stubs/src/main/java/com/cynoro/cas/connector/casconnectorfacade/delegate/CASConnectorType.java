/*
 * Replacement for outside code that no registry serves (the conditional access (CAS) connector):
 * written from its callers in this project.
 * The kinds of CAS the connector can command.
 */
package com.cynoro.cas.connector.casconnectorfacade.delegate;

public enum CASConnectorType {

    /**
     * A SafeView CAS, reached through its web service.
     */
    SAFEVIEW
}
