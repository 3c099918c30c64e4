/*
 * Replacement for outside code that no registry serves (the mail sending library): written from
 * its callers in this project.
 * How to send mail: the protocol (SMTP or SMTP over SSL), the host and port of the mail server
 * (localhost and the port of the protocol when not given), the sender address and the login and
 * password (none when the login is empty).
 */
package com.cynoro.lambdajmail.util.configuration;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class MailFacadeConfiguration implements Serializable {

    private static final long serialVersionUID = 1L;

    private static final String DEFAULT_HOST = "localhost";

    /**
     * The protocols to send mail with, each with its JavaMail name and usual port.
     */
    public enum MailProtocol {

        SMTP("smtp", 25),

        SMTPS("smtps", 465);

        private String javaMailName;
        private int defaultPort;

        private MailProtocol(String javaMailName, int defaultPort) {
            this.javaMailName = javaMailName;
            this.defaultPort = defaultPort;
        }

        public String getJavaMailName() {
            return javaMailName;
        }

        public int getDefaultPort() {
            return defaultPort;
        }
    }

    private MailProtocol protocol;
    private String host;
    private int port;
    private String fromAddress;
    private String login;
    private String password;

    public MailFacadeConfiguration(MailProtocol protocol, String host, int port,
            String fromAddress, String login, String password) {
        this.protocol = protocol;
        this.host = (host == null || host.length() == 0) ? DEFAULT_HOST : host;
        this.port = port;
        this.fromAddress = fromAddress;
        this.login = login;
        this.password = password;
    }

    /**
     * Uses the usual port of the protocol.
     */
    public MailFacadeConfiguration(MailProtocol protocol, String host, String fromAddress,
            String login, String password) {
        this(protocol, host, protocol.getDefaultPort(), fromAddress, login, password);
    }

    public MailProtocol getProtocol() {
        return protocol;
    }

    public String getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }

    public String getFromAddress() {
        return fromAddress;
    }

    public String getLogin() {
        return login;
    }

    public String getPassword() {
        return password;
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
