/*
 * Replacement for outside code that no registry serves (the metadata server connector): written
 * from its callers in this project.
 * How to reach the EPG database (host, port, database name and access token). init puts the
 * settings in force. The in-memory server needs no connection, so it only keeps the settings in
 * force.
 */
package com.cynoro.metadata.connector.util.epgconnector.configuration;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class EPGConnectorCommunicationConfigurationTO implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The settings in force.
     */
    private static EPGConnectorCommunicationConfigurationTO configuration;

    private String host;
    private int port;
    private String database;
    private String token;

    public EPGConnectorCommunicationConfigurationTO(String host, int port, String database,
            String token) {
        this.host = host;
        this.port = port;
        this.database = database;
        this.token = token;
    }

    /**
     * Puts these settings in force.
     */
    public void init() {
        synchronized (EPGConnectorCommunicationConfigurationTO.class) {
            configuration = this;
        }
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
