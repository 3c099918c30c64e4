/*
 * Replacement for outside code that no registry serves (the metadata server connector): written
 * from its callers in this project.
 * How to reach the annotations server (host and port). init puts the settings in force. The
 * in-memory server needs no connection, so it only keeps the settings in force.
 */
package com.cynoro.metadata.connector.util.mali.configuration;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class MaliCommunicationConfigurationTO implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The settings in force.
     */
    private static MaliCommunicationConfigurationTO configuration;

    private String host;
    private Integer port;

    public MaliCommunicationConfigurationTO(String host, Integer port) {
        this.host = host;
        this.port = port;
    }

    /**
     * Puts these settings in force.
     */
    public void init() {
        synchronized (MaliCommunicationConfigurationTO.class) {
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
