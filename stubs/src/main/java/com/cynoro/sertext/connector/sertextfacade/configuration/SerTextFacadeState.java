/*
 * Replacement for outside code that no registry serves (the teletext connector): written
 * from its callers in this project.
 * How to reach a teletext server: its host and port.
 */
package com.cynoro.sertext.connector.sertextfacade.configuration;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class SerTextFacadeState implements Serializable {

    private static final long serialVersionUID = 1L;

    private String host;
    private Integer port;

    public SerTextFacadeState(String host, Integer port) {
        this.host = host;
        this.port = port;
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
