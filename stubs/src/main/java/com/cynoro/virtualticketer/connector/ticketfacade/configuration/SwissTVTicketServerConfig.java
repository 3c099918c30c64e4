/*
 * Replacement for outside code that no registry serves (the stream ticket server connector):
 * written from its callers in this project.
 * How to reach a SwissTV video server, whose tickets are the URLs to play from: its address and
 * port, the application key, login and password, the encoding type and the prefix of its paths.
 */
package com.cynoro.virtualticketer.connector.ticketfacade.configuration;

public class SwissTVTicketServerConfig extends TicketServerConfig {

    private static final long serialVersionUID = 1L;

    private String ip;
    private int port;
    private String applicationKey;
    private String login;
    private String password;
    private String encodingType;
    private String prefix;

    public SwissTVTicketServerConfig(String ip, int port, String applicationKey, String login,
            String password, String encodingType, String prefix) {
        this.ip = ip;
        this.port = port;
        this.applicationKey = applicationKey;
        this.login = login;
        this.password = password;
        this.encodingType = encodingType;
        this.prefix = prefix;
    }

    public String getIp() {
        return ip;
    }

    public int getPort() {
        return port;
    }

    public String getPrefix() {
        return prefix;
    }
}
