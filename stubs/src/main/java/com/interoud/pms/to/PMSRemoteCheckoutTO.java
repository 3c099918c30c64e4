/*
 * Replacement for outside code: the hotel property-management (PMS) library, which no registry
 * serves; written from its callers in this project.
 * The PMS's answer to a check-out asked for from the TV: the stay and whether the PMS checked the
 * guest out.
 */
package com.interoud.pms.to;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

import java.io.Serializable;

public class PMSRemoteCheckoutTO implements Serializable {

    private static final long serialVersionUID = 1L;

    private String sessionAccountingId;
    private boolean done;

    public PMSRemoteCheckoutTO(String sessionAccountingId, boolean done) {
        this.sessionAccountingId = sessionAccountingId;
        this.done = done;
    }

    public String getSessionAccountingId() {
        return sessionAccountingId;
    }

    public boolean getDone() {
        return done;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof PMSRemoteCheckoutTO)) {
            return false;
        }
        PMSRemoteCheckoutTO castOther = (PMSRemoteCheckoutTO) other;
        return new EqualsBuilder().append(sessionAccountingId, castOther.sessionAccountingId)
                .append(done, castOther.done).isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().append(sessionAccountingId).append(done).toHashCode();
    }

    @Override
    public String toString() {
        return new ToStringBuilder(this).append("sessionAccountingId", sessionAccountingId)
                .append("done", done).toString();
    }
}
