/*
 * Replacement for outside code that no registry serves (the stream ticket server connector):
 * written from its callers in this project.
 * How to reach a ticket server; each kind of ticket server has its own settings.
 */
package com.cynoro.virtualticketer.connector.ticketfacade.configuration;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public abstract class TicketServerConfig implements Serializable {

    private static final long serialVersionUID = 1L;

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
