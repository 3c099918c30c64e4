/*
 * Replacement for outside code that no registry serves (the stream ticket server connector):
 * written from its callers in this project.
 * The video server a ticket is to be used at: its address and port.
 */
package com.cynoro.virtualticketer.connector.ticket.to;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class TicketVoDServerTO implements Serializable {

    private static final long serialVersionUID = 1L;

    private String vodServerIp;
    private int vodServerPort;

    public TicketVoDServerTO(String vodServerIp, int vodServerPort) {
        this.vodServerIp = vodServerIp;
        this.vodServerPort = vodServerPort;
    }

    public String getVodServerIp() {
        return vodServerIp;
    }

    public int getVodServerPort() {
        return vodServerPort;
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
