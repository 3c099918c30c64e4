/*
 * Pairs a host with a port, both set once by the constructor. Equals and hashCode use both fields,
 * so two instances naming the same server are interchangeable as set elements or map keys.
 */
package com.cynoro.tahiti.model.configuration.configurationfacade.to;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

/**
 * Host and port of one memcached server taken from the memcached url setting.
 */
public class AuxCacheServerTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String host;

	/**
	 * Boxed Integer, so the port may be null; a null port equals only another null port.
	 */
	private Integer port;

	public AuxCacheServerTO(String host, Integer port) {
		this.host = host;
		this.port = port;
	}

	public String getHost() {
		return this.host;
	}

	public Integer getPort() {
		return this.port;
	}

	@Override
	public boolean equals(Object other) {
		// A null argument fails the instanceof test, so equals(null) is false.
		if (!(other instanceof AuxCacheServerTO)) {
			return false;
		}
		AuxCacheServerTO castOther = (AuxCacheServerTO) other;
		return new EqualsBuilder()
				.append(this.host, castOther.host)
				.append(this.port, castOther.port)
				.isEquals();
	}

	@Override
	public int hashCode() {
		return new HashCodeBuilder()
				.append(this.host)
				.append(this.port)
				.toHashCode();
	}

	@Override
	public String toString() {
		return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE)
				.append("host", this.host)
				.append("port", this.port)
				.toString();
	}

}
