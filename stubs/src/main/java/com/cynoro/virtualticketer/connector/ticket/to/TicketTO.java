/*
 * Replacement for outside code that no registry serves (the stream ticket server connector):
 * written from its callers in this project.
 * A ticket of the ticket server: its value, what it was asked for, the video server to use it
 * at (when the ticket server names one), the locales of the content, who it was given to and
 * until when it is valid (null: no end).
 */
package com.cynoro.virtualticketer.connector.ticket.to;

import com.cynoro.virtualticketer.connector.ticketfacade.to.TicketRequest;

import java.io.Serializable;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class TicketTO implements Serializable {

    private static final long serialVersionUID = 1L;

    private String ticket;
    private TicketRequest ticketRequest;
    private TicketVoDServerTO voDServer;
    private List<Locale> locales;
    private String userId;
    private Calendar expirationTime;

    public TicketTO(String ticket, TicketRequest ticketRequest, TicketVoDServerTO voDServer,
            List<Locale> locales, String userId, Calendar expirationTime) {
        this.ticket = ticket;
        this.ticketRequest = ticketRequest;
        this.voDServer = voDServer;
        this.locales = locales;
        this.userId = userId;
        this.expirationTime = expirationTime;
    }

    public String getTicket() {
        return ticket;
    }

    public TicketVoDServerTO getVoDServer() {
        return voDServer;
    }

    public List<Locale> getLocales() {
        return locales;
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
