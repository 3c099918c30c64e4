/*
 * Replacement for outside code that no registry serves (the stream ticket server connector):
 * written from its callers in this project.
 * How to reach the ticket server of a VoDKA video server: its address and port.
 */
package com.cynoro.virtualticketer.connector.ticketfacade.configuration;

public class VoDKATicketServerConfig extends TicketServerConfig {

    private static final long serialVersionUID = 1L;

    private String ip;
    private int port;

    public VoDKATicketServerConfig(String ip, int port) {
        this.ip = ip;
        this.port = port;
    }
}
