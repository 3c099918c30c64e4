/*
 * Carries a session accounting id and a done flag. It maps to XML through JAXB field access under
 * a remoteCheckout root, with sessionAccountingId and done as child elements.
 */
package com.cynoro.tahiti.model.accounting.accountingfacade.to;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

@XmlRootElement(name = "remoteCheckout")
@XmlAccessorType(XmlAccessType.FIELD)
public class RemoteCheckoutTO implements Serializable {
  private static final long serialVersionUID = 1L;

	private String sessionAccountingId;
	private boolean done;

	/**
	 * JAXB calls this no-argument constructor when unmarshalling, leaving the id null and done
	 * false until the fields are read in.
	 */
	public RemoteCheckoutTO() {
	}

	public RemoteCheckoutTO(String sessionAccountingId, boolean done) {
		this.sessionAccountingId = sessionAccountingId;
		this.done = done;
	}

	public String getSessionAccountingId() {
		return sessionAccountingId;
	}

	public boolean getDone() {
		return done;
	}

  @Override
	public boolean equals(Object other) {
		// A null argument fails the instanceof check and returns false. Otherwise both the id,
		// compared null-safely through EqualsBuilder, and the flag must match.
		if (!(other instanceof RemoteCheckoutTO)) {
			return false;
		}
		RemoteCheckoutTO castOther = (RemoteCheckoutTO) other;
		return new EqualsBuilder().append(sessionAccountingId,
				castOther.sessionAccountingId).append(done, castOther.done)
				.isEquals();
	}

  @Override
	public int hashCode() {
		// Hashes the same two fields that equals compares.
		return new HashCodeBuilder().append(sessionAccountingId).append(
				done).toHashCode();
	}

  @Override
	public String toString() {
		return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE)
				.appendSuper(super.toString()).append("sessionAccountingId",
						sessionAccountingId).append("done", done).toString();
	}
}
