/*
 * Carries a PMS connector's connection settings: a remote host and port, a local port and a sales
 * outlet value. The fields have only getters, so they are set once through the four-argument
 * constructor or left at defaults by the empty one. equals, hashCode and toString all use the same
 * four fields.
 */
package com.cynoro.tahiti.model.configuration.configurationfacade.to;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

public class FidelioPMSConnectorConfigurationTO  {
	
	private String fidelioHost;
	private int fidelioPort;
	private int localPort;
	private String salesOutlet;
	
	/**
	 * Leaves both strings null and both ports zero.
	 */
	public FidelioPMSConnectorConfigurationTO() {}
	
	public FidelioPMSConnectorConfigurationTO(String fidelioHost, int fidelioPort, int localPort, String salesOutlet) {
		this.fidelioHost = fidelioHost;
		this.fidelioPort = fidelioPort;
		this.localPort = localPort;
		this.salesOutlet = salesOutlet;
	}

	public String getFidelioHost() {
		return fidelioHost;
	}

	public int getFidelioPort() {
		return fidelioPort;
	}

	public int getLocalPort() {
		return localPort;
	}

	public String getSalesOutlet() {
		return salesOutlet;
	}

	@Override
	public boolean equals(Object other) {
		// Uses instanceof, so null returns false and subclasses may compare equal; ports compare
		// as ints, strings by equals with two nulls matching.
		if ( !(other instanceof FidelioPMSConnectorConfigurationTO) ) return false;
		FidelioPMSConnectorConfigurationTO castOther = (FidelioPMSConnectorConfigurationTO) other;
		return new EqualsBuilder().append(fidelioHost, castOther.fidelioHost).append(fidelioPort, castOther.fidelioPort)
				.append(localPort, castOther.localPort).append(salesOutlet, castOther.salesOutlet).isEquals();
	}

	@Override
	public int hashCode() {
		return new HashCodeBuilder().append(fidelioHost).append(fidelioPort).append(localPort).append(salesOutlet).toHashCode();
	}

	@Override
	public String toString() {
		return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE)
				.appendSuper(super.toString())
				.append("fidelioHost", fidelioHost)
				.append("fidelioPort", fidelioPort)
				.append("localPort", localPort)
				.append("salesOutlet", salesOutlet).toString();
	}
}
