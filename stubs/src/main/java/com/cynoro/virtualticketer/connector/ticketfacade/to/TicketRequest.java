/*
 * Replacement for outside code that no registry serves (the stream ticket server connector):
 * written from its callers in this project.
 * What a ticket is asked for: the content (a VoDKATV channel id or an asset id) and the
 * resource of the video server it opens (its path there).
 */
package com.cynoro.virtualticketer.connector.ticketfacade.to;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class TicketRequest implements Serializable {

    private static final long serialVersionUID = 1L;

    private String contentId;
    private String resource;

    public TicketRequest(String contentId, String resource) {
        this.contentId = contentId;
        this.resource = resource;
    }

    public String getResource() {
        return resource;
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
