/*
 * Replacement for outside code that no registry serves (the stream ticket server connector):
 * written from its callers in this project.
 * How to reach the ticket server of a Pirmin video server: the URL of its ticket service. The
 * video server the tickets are for is the one at that address.
 */
package com.cynoro.virtualticketer.connector.ticketfacade.configuration;

public class PirminTicketServerConfig extends TicketServerConfig {

    private static final long serialVersionUID = 1L;

    private String ticketServerUrl;

    public PirminTicketServerConfig(String ticketServerUrl) {
        this.ticketServerUrl = ticketServerUrl;
    }

    public String getTicketServerUrl() {
        return ticketServerUrl;
    }
}
