/*
 * Replacement for outside code that no registry serves (the metadata server connector): written
 * from its callers in this project.
 * How to reach a metadata server (host, port, login, password) and the sizes of the short,
 * middle and large titles and summaries it gives. init puts the settings in force for the main
 * server or for the server of a name. The in-memory servers need no connection, so they only
 * keep the settings in force.
 */
package com.cynoro.metadata.connector.util.bali.configuration;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class BaliCommunicationConfigurationTO implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The name of the main metadata server.
     */
    private static final String DEFAULT_SERVER_NAME = "";

    /**
     * The settings in force by server name.
     */
    private static final Map<String, BaliCommunicationConfigurationTO> configurations =
            new HashMap<String, BaliCommunicationConfigurationTO>();

    private String host;
    private Integer port;
    private String login;
    private String password;
    private Integer shortTitleSize;
    private Integer middleTitleSize;
    private Integer largeTitleSize;
    private Integer shortSummarySize;
    private Integer middleSummarySize;
    private Integer largeSummarySize;

    public BaliCommunicationConfigurationTO(String host, Integer port, String login,
            String password) {
        this.host = host;
        this.port = port;
        this.login = login;
        this.password = password;
    }

    public void setShortTitleSize(Integer shortTitleSize) {
        this.shortTitleSize = shortTitleSize;
    }

    public void setMiddleTitleSize(Integer middleTitleSize) {
        this.middleTitleSize = middleTitleSize;
    }

    public void setLargeTitleSize(Integer largeTitleSize) {
        this.largeTitleSize = largeTitleSize;
    }

    public void setShortSummarySize(Integer shortSummarySize) {
        this.shortSummarySize = shortSummarySize;
    }

    public void setMiddleSummarySize(Integer middleSummarySize) {
        this.middleSummarySize = middleSummarySize;
    }

    public void setLargeSummarySize(Integer largeSummarySize) {
        this.largeSummarySize = largeSummarySize;
    }

    /**
     * Puts these settings in force for the main metadata server.
     */
    public void init() {
        init(DEFAULT_SERVER_NAME);
    }

    /**
     * Puts these settings in force for the metadata server of that name.
     */
    public void init(String serverName) {
        synchronized (configurations) {
            configurations.put(serverName, this);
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
