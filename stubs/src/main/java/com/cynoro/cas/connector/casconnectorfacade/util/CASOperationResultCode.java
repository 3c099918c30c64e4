/*
 * Replacement for outside code that no registry serves (the conditional access (CAS) connector):
 * written from its callers in this project.
 * How an operation of the CAS ended.
 */
package com.cynoro.cas.connector.casconnectorfacade.util;

public enum CASOperationResultCode {

    /**
     * Done.
     */
    OK,

    /**
     * The purchase is not on the CAS.
     */
    ERROR_PURCHASE_NOT_EXIST,

    /**
     * The subscription (or access right) is not on the CAS.
     */
    ERROR_SUBSCRIPTION_NOT_EXISTS
}
