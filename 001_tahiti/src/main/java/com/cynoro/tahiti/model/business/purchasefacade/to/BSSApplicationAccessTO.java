/*
 * Pairs an application id with a yes/no access flag, both set once by the constructor and never
 * changed because the class has no setters. Equality, hashing and toString all cover both fields
 * through Commons Lang builders.
 */
package com.cynoro.tahiti.model.business.purchasefacade.to;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

/**
 * Whether the billing system grants access to one application.
 */
public class BSSApplicationAccessTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String applicationId;

	/**
	 * This is a primitive boolean, so it is never null, while applicationId may be.
	 */
	private boolean access;

	public BSSApplicationAccessTO(String applicationId, boolean access) {
		this.applicationId = applicationId;
		this.access = access;
	}

	public String getApplicationId() {
		return this.applicationId;
	}

	public boolean isAccess() {
		return this.access;
	}

	@Override
	public boolean equals(Object other) {
		if (!(other instanceof BSSApplicationAccessTO)) {
			return false;
		}
		BSSApplicationAccessTO castOther = (BSSApplicationAccessTO) other;
		return new EqualsBuilder()
				.append(this.applicationId, castOther.applicationId)
				.append(this.access, castOther.access)
				.isEquals();
	}

	@Override
	public int hashCode() {
		// Hashes the same two fields that equals compares, so two objects with the same id and the
		// same flag always get the same hash code.
		return new HashCodeBuilder()
				.append(this.applicationId)
				.append(this.access)
				.toHashCode();
	}

	@Override
	public String toString() {
		return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE)
				.append("applicationId", this.applicationId)
				.append("access", this.access)
				.toString();
	}

}
