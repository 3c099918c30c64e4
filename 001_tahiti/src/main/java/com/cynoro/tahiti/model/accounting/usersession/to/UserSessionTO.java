/*
 * Carries one user session as a session accounting record, its guest and its account details, in a
 * form that can be serialized and mapped to XML. Equality, hash code and string form are all built
 * from those three fields.
 */
package com.cynoro.tahiti.model.accounting.usersession.to;

import com.cynoro.tahiti.model.accounting.account.to.AccountDetailsTO;
import com.cynoro.tahiti.model.accounting.guest.to.GuestTO;
import com.cynoro.tahiti.model.accounting.sessionaccounting.to.SessionAccountingTO;

import java.io.Serializable;
import java.util.Collection;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

public class UserSessionTO implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * In XML, the session record is written as a session element, the guest as guest, and each
	 * account as an account element inside an accounts wrapper.
	 */
	@XmlElement(name = "session")
	private SessionAccountingTO sessionAccountingTO;

	@XmlElement(name = "guest")
	private GuestTO guestTO;

	@XmlElementWrapper(name = "accounts")
	@XmlElement(name = "account")
	private Collection<AccountDetailsTO> accountDetailsTOs;

	/**
	 * JAXB uses this no-argument constructor to create an instance before it fills the annotated
	 * fields.
	 */
	public UserSessionTO() {
	}
	
	public UserSessionTO(SessionAccountingTO sessionAccountingTO, GuestTO guestTO,
			Collection<AccountDetailsTO> accountDetailsTOs) {
		this.sessionAccountingTO = sessionAccountingTO;
		this.guestTO = guestTO;
		this.accountDetailsTOs = accountDetailsTOs;
	}

	public SessionAccountingTO getSessionAccountingTO() {
		return sessionAccountingTO;
	}

	public GuestTO getGuestTO() {
		return guestTO;
	}

	public Collection<AccountDetailsTO> getAccountDetailsTOs() {
		return accountDetailsTOs;
	}

	/**
	 * Only the account list can be replaced after construction; because it takes part in equals
	 * and hashCode, changing it while the object is a hash set member or map key leaves that entry
	 * unfindable.
	 */
	public void setAccountDetailsTOs(Collection<AccountDetailsTO> accountDetailsTOs) {
		this.accountDetailsTOs = accountDetailsTOs;
	}

	@Override
	public boolean equals(Object other) {
		if (!(other instanceof UserSessionTO)) {
			return false;
		}
		UserSessionTO castOther = (UserSessionTO) other;
		// The account collections are compared with their own equals, so the result depends on the
		// collection type: a List compares order, a Set does not.
		return new EqualsBuilder()
				.append(this.sessionAccountingTO, castOther.sessionAccountingTO)
				.append(this.guestTO, castOther.guestTO)
				.append(this.accountDetailsTOs, castOther.accountDetailsTOs)
				.isEquals();
	}

	@Override
	public int hashCode() {
		return new HashCodeBuilder()
				.append(this.sessionAccountingTO)
				.append(this.guestTO).append(this.accountDetailsTOs)
				.toHashCode();
	}

	@Override
	public String toString() {
		return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE)
				.appendSuper(super.toString())
				.append("sessionAccountingTO", this.sessionAccountingTO)
				.append("guestTO", this.guestTO)
				.append("accountDetailsTOs", this.accountDetailsTOs)
				.toString();
	}

}
