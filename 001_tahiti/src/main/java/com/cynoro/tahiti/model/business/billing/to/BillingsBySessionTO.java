/*
 * Groups a list of BillingTO objects with the accounting session id they belong to, and reuses the
 * Billing table name through @Table. Both values are fixed at construction with no setters. equals
 * and hashCode cover both values, so list equality depends on element order and on
 * BillingTO.equals.
 */
package com.cynoro.tahiti.model.business.billing.to;

import com.cynoro.util.dao.Table;

import java.io.Serializable;
import java.util.List;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

@Table(name = "Billing")
public class BillingsBySessionTO implements Serializable {

	/**
	 * Included for Serializable interface.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Billings in a session
	 */
	private List<BillingTO> billingTOs;
	
	/** Accounting Session id.*/
	private String sessionAccountingId;
	
	/**
	 * Constructor with all the parameters.
	 * @param billingTOs
	 */
	public BillingsBySessionTO(List<BillingTO> billingTOs, String sessionAccountingId) {
		// The list is kept by reference. Changes the caller makes to it afterwards are visible
		// here and alter equals and hashCode.
		this.billingTOs = billingTOs;
		this.sessionAccountingId = sessionAccountingId;
	}
	
	/**
	 * Getter
	 */
	public List<BillingTO> getBillingTOs() {
		return billingTOs;
	}

	/**
	 * Getter
	 */
	public String getSessionAccountingId() {
		return sessionAccountingId;
	}
	
	/** Check for equality. */
	public boolean equals(Object object) {

		if ((object == null) || !(object instanceof BillingsBySessionTO))
			return false;

		BillingsBySessionTO billingto = (BillingsBySessionTO) object;
		// The other object's session id is read through its getter, which returns the same field
		// this side compares directly.
		return new EqualsBuilder().append(billingTOs, billingto.billingTOs)
				.append(sessionAccountingId, billingto.getSessionAccountingId())
				.isEquals();
	}

	/** Calculate the hash code. */
	public int hashCode() {

		return new HashCodeBuilder().append(billingTOs)
				.append(sessionAccountingId).toHashCode();
	}

	/** Show the object values in a String. */
	public String toString() {

		// The list's toString prints each BillingTO in its own multi-line form, nested inside this
		// one.
		return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE)
				.appendSuper(super.toString()).append("billingTOs", billingTOs)
				.append("sessionAccountingId", getSessionAccountingId())
				.toString();
	}
}
