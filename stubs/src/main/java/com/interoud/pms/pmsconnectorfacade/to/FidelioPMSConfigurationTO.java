/*
 * Replacement for outside code: the hotel property-management (PMS) library, which no registry
 * serves; written from its callers in this project.
 * How to reach a PMS of the FIDELIOPMS type: its host and port, the local port it answers to and
 * the sales outlet that video rents are charged to.
 */
package com.interoud.pms.pmsconnectorfacade.to;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

import java.io.Serializable;

public class FidelioPMSConfigurationTO implements Serializable {

    private static final long serialVersionUID = 1L;

    private String remoteHost;
    private int remotePort;
    private int localPort;
    private String salesOutlet;

    public FidelioPMSConfigurationTO(String remoteHost, int remotePort, int localPort,
            String salesOutlet) {
        this.remoteHost = remoteHost;
        this.remotePort = remotePort;
        this.localPort = localPort;
        this.salesOutlet = salesOutlet;
    }

    public String getRemoteHost() {
        return remoteHost;
    }

    public int getRemotePort() {
        return remotePort;
    }

    public int getLocalPort() {
        return localPort;
    }

    public String getSalesOutlet() {
        return salesOutlet;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof FidelioPMSConfigurationTO)) {
            return false;
        }
        FidelioPMSConfigurationTO castOther = (FidelioPMSConfigurationTO) other;
        return new EqualsBuilder().append(remoteHost, castOther.remoteHost)
                .append(remotePort, castOther.remotePort).append(localPort, castOther.localPort)
                .append(salesOutlet, castOther.salesOutlet).isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().append(remoteHost).append(remotePort).append(localPort)
                .append(salesOutlet).toHashCode();
    }

    @Override
    public String toString() {
        return new ToStringBuilder(this).append("remoteHost", remoteHost)
                .append("remotePort", remotePort).append("localPort", localPort)
                .append("salesOutlet", salesOutlet).toString();
    }
}
