/*
 * Replacement for outside code that no registry serves (the stream ticket server connector):
 * written from its callers in this project.
 * How to reach the ticket server of a Wowza video server streaming AES-encrypted: its address and
 * port.
 */
package com.cynoro.virtualticketer.connector.ticketfacade.configuration;

public class WowzaAESTicketServerConfig extends TicketServerConfig {

    private static final long serialVersionUID = 1L;

    private String ip;
    private int port;

    public WowzaAESTicketServerConfig(String ip, int port) {
        this.ip = ip;
        this.port = port;
    }
}
