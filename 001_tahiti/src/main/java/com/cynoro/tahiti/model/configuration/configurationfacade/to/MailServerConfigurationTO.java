/*
 * Bundles the protocol, host, port, sender address and login pair for the mail server, all set
 * once by the constructor and only read through the getters. Equals, hashCode and toString cover
 * all six fields in one order with the commons-lang builders. Two configurations are equal only
 * when every field matches.
 */
package com.cynoro.tahiti.model.configuration.configurationfacade.to;

import com.cynoro.lambdajmail.util.configuration.MailFacadeConfiguration;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

/**
 * Settings of the mail server used to send mail. A null port leaves the choice to the mail
 * library.
 */
public class MailServerConfigurationTO implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Enum, so EqualsBuilder's equals call on it comes down to identity.
	 */
	private MailFacadeConfiguration.MailProtocol protocol;

	private String host;

	private Integer port;

	private String fromAddress;

	private String login;

	private String password;

	/**
	 * No argument is checked; every field, not just the port, may be null.
	 */
	public MailServerConfigurationTO(MailFacadeConfiguration.MailProtocol protocol, String host,
			Integer port, String fromAddress, String login, String password) {
		this.protocol = protocol;
		this.host = host;
		this.port = port;
		this.fromAddress = fromAddress;
		this.login = login;
		this.password = password;
	}

	public MailFacadeConfiguration.MailProtocol getProtocol() {
		return this.protocol;
	}

	public String getHost() {
		return this.host;
	}

	public Integer getPort() {
		return this.port;
	}

	public String getFromAddress() {
		return this.fromAddress;
	}

	public String getLogin() {
		return this.login;
	}

	public String getPassword() {
		return this.password;
	}

	@Override
	public boolean equals(Object other) {
		if (!(other instanceof MailServerConfigurationTO)) {
			return false;
		}
		MailServerConfigurationTO castOther = (MailServerConfigurationTO) other;
		// Each field must match. For example, two configurations that differ only in password
		// compare unequal and most likely hash differently.
		return new EqualsBuilder()
				.append(this.protocol, castOther.protocol)
				.append(this.host, castOther.host)
				.append(this.port, castOther.port)
				.append(this.fromAddress, castOther.fromAddress)
				.append(this.login, castOther.login)
				.append(this.password, castOther.password)
				.isEquals();
	}

	@Override
	public int hashCode() {
		// Same field order as equals, so equal configurations always share a hash.
		return new HashCodeBuilder()
				.append(this.protocol)
				.append(this.host)
				.append(this.port)
				.append(this.fromAddress)
				.append(this.login)
				.append(this.password)
				.toHashCode();
	}

	@Override
	public String toString() {
		return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE)
				.append("protocol", this.protocol)
				.append("host", this.host)
				.append("port", this.port)
				.append("fromAddress", this.fromAddress)
				.append("login", this.login)
				.append("password", this.password)
				.toString();
	}

}
