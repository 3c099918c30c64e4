package com.cynoro.tahiti.model.accounting.outputsprotection.to;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

/**
 * Holds one account's outputs protection setting and has no setters. A null flag means the column
 * is NULL, which is distinct from false and from a missing row.
 */
public class OutputsProtectionTO implements Serializable {

	// Constants

	private static final long serialVersionUID = 1;

	// Attributes

	private Long accountId;
	private Boolean outputsProtection;

	// Constructors

	/**
	 * Creates a OutputsProtectionTO
	 * 
	 */
	public OutputsProtectionTO(Long accountId, Boolean outputsProtection) {
		this.accountId = accountId;
		this.outputsProtection = outputsProtection;
	}

	// Getters & Setters

	/**
	 * Returns accountId
	 * @return accountId
	 */
	public Long getAccountId() {
		return accountId;
	}

	/**
	 * Returns outputsProtection
	 * @return outputsProtection
	 */
	public Boolean getOutputsProtection() {
		return outputsProtection;
	}

	// Overridden methods

	/**
	 * Indicates whether some other object is "equal to" this one.
	 * 
	 * @param	other	Object to compare
	 * 
	 * @return	boolean	true if some object is "equal to" this one.
	 */
	public boolean equals(Object other) {
		if ((other instanceof OutputsProtectionTO) == false) {
			return false;
		}
		OutputsProtectionTO castOther = (OutputsProtectionTO) other;
		// Equality and the hash code both use accountId and the flag, so a null flag differs from
		// false. Keep both methods on the same fields.
		return new EqualsBuilder().append(accountId, castOther.accountId)
				.append(outputsProtection, castOther.outputsProtection)
				.isEquals();
	}

	/**
	 * Returns a hash code value for the object.
	 * 
	 * @return	int		a hash code value for this object.
	 */
	public int hashCode() {
		return new HashCodeBuilder().append(accountId).append(
				outputsProtection).toHashCode();
	}

	/**
	 * Returns a string representation of the object.
	 * 
	 * @return	String	a string representation of the object.
	 */
	public String toString() {
		return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE)
				.appendSuper(super.toString()).append("accountId", accountId)
				.append("outputsProtection", outputsProtection).toString();
	}

}
