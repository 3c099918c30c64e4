/*
 * Replacement for outside code that no registry serves (the conditional access (CAS) connector):
 * written from its callers in this project.
 * The result of an operation of the CAS: how it ended.
 */
package com.cynoro.cas.connector.casconnectorfacade.util;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class CASOperationResult implements Serializable {

    private static final long serialVersionUID = 1L;

    private CASOperationResultCode code;

    public CASOperationResult(CASOperationResultCode code) {
        this.code = code;
    }

    public CASOperationResultCode getCode() {
        return code;
    }

    @Override
    public boolean equals(Object other) {
        return EqualsBuilder.reflectionEquals(this, other);
    }

    @Override
    public int hashCode() {
        return HashCodeBuilder.reflectionHashCode(this);
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }
}
