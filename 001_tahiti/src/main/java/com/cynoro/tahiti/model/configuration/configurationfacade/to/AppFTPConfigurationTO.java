/*
 * Holds the FTP settings, set once by the constructor and only read through the getters, since
 * there are no setters. Equals, hashCode and toString are built from the same five fields in the
 * same order with the commons-lang builders. Two instances with equal field values therefore
 * compare equal and hash alike.
 */
package com.cynoro.tahiti.model.configuration.configurationfacade.to;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

/**
 * Settings of the FTP server that applications are uploaded to: its full url with the user
 * and password, and the public and internal urls the files are served from.
 */
public class AppFTPConfigurationTO implements Serializable {

	/**
	 * Fixed serial version: if it changed, serialized forms written with the old value would fail
	 * to deserialize.
	 */
	private static final long serialVersionUID = 1L;

	private String fullUrl;

	private String user;

	private String password;

	private String publicUrl;

	private String internalUrl;

	/**
	 * No argument is checked, so any of the five fields may be null; EqualsBuilder counts two
	 * nulls as equal.
	 */
	public AppFTPConfigurationTO(String fullUrl, String user, String password, String publicUrl,
			String internalUrl) {
		this.fullUrl = fullUrl;
		this.user = user;
		this.password = password;
		this.publicUrl = publicUrl;
		this.internalUrl = internalUrl;
	}

	public String getFullUrl() {
		return this.fullUrl;
	}

	public String getUser() {
		return this.user;
	}

	public String getPassword() {
		return this.password;
	}

	public String getPublicUrl() {
		return this.publicUrl;
	}

	public String getInternalUrl() {
		return this.internalUrl;
	}

	@Override
	public boolean equals(Object other) {
		// A null argument fails the instanceof test, so equals(null) returns false without
		// reaching the field comparison.
		if (!(other instanceof AppFTPConfigurationTO)) {
			return false;
		}
		AppFTPConfigurationTO castOther = (AppFTPConfigurationTO) other;
		return new EqualsBuilder()
				.append(this.fullUrl, castOther.fullUrl)
				.append(this.user, castOther.user)
				.append(this.password, castOther.password)
				.append(this.publicUrl, castOther.publicUrl)
				.append(this.internalUrl, castOther.internalUrl)
				.isEquals();
	}

	@Override
	public int hashCode() {
		// Fields are appended in the same order as in equals, so equal objects always give equal
		// hashes.
		return new HashCodeBuilder()
				.append(this.fullUrl)
				.append(this.user)
				.append(this.password)
				.append(this.publicUrl)
				.append(this.internalUrl)
				.toHashCode();
	}

	@Override
	public String toString() {
		return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE)
				.append("fullUrl", this.fullUrl)
				.append("user", this.user)
				.append("password", this.password)
				.append("publicUrl", this.publicUrl)
				.append("internalUrl", this.internalUrl)
				.toString();
	}

}
