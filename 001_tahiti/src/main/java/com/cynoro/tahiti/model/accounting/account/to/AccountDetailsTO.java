/*
 * Carries the full account view that extends the basic account transfer object with outputs
 * protection, parental control level, PIN entries, remote access settings and role names. The
 * first seven constructor arguments go to AccountTO, and the rest are kept here. The extra fields
 * carry JAXB annotations that give their XML element names. equals, hashCode and toString each run
 * the AccountTO version first and then add these five fields, so two detail objects match only
 * when both the base account data and the extras match.
 */
package com.cynoro.tahiti.model.accounting.account.to;

import com.cynoro.tahiti.model.accounting.accountpin.to.AccountPINTO;
import com.cynoro.tahiti.model.accounting.accountremoteaccess.to.AccountRemoteAccessTO;
import com.cynoro.tahiti.model.accounting.channelaccesstypesubscription.to.ChannelAccessTypeSubscriptionTO;
import com.cynoro.tahiti.model.accounting.credit.to.CreditTO;
import com.cynoro.tahiti.model.accounting.outputsprotection.to.OutputsProtectionTO;
import com.cynoro.tahiti.model.accounting.parentalcontrollevel.to.ParentalControlLevelTO;

import java.util.Calendar;
import java.util.Collection;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

public class AccountDetailsTO extends AccountTO {

	private static final long serialVersionUID = 1L;

	@XmlElement(name = "outputsProtection")
	private OutputsProtectionTO outputsProtectionTO;
	@XmlElement(name = "parentalControlLevel")
	private ParentalControlLevelTO parentalControlLevelTO;

	/**
	 * PINs are written as a "pins" element that wraps one "pin" element for each AccountPINTO in
	 * the collection.
	 */
	@XmlElementWrapper(name = "pins")
	@XmlElement(name = "pin")
	private Collection<AccountPINTO> accountPINTOs;

	@XmlElement(name = "access")
	private AccountRemoteAccessTO accountRemoteAccessTO;

	/**
	 * Roles are plain strings, written as a "roles" element that wraps one "role" element for each
	 * name.
	 */
	@XmlElementWrapper(name = "roles")
	@XmlElement(name = "role")
	private Collection<String> roles;

	public AccountDetailsTO() {
		super();
	}

	/**
	 * The collections are stored as given and not copied, so later changes the caller makes to
	 * them show through this object and change its equals and hashCode results.
	 */
	public AccountDetailsTO(Long accountId, String sessionAccountingId,
	        String accountName, Calendar startDay, Calendar finishDay,
	        CreditTO creditTO,
	        Collection<ChannelAccessTypeSubscriptionTO> channelAccessTypeSubscriptionTOs,
	        OutputsProtectionTO outputsProtectionTO,
	        ParentalControlLevelTO parentalControlLevelTO,
	        Collection<AccountPINTO> accountPINTOs,
	        AccountRemoteAccessTO accountRemoteAccessTO,
	        Collection<String> roles) {
		// The base fields are set by AccountTO, so its equals, hashCode and toString cover them
		// through the super calls below.
		super(accountId, sessionAccountingId, accountName, startDay, finishDay,
		        creditTO, channelAccessTypeSubscriptionTOs);
		this.outputsProtectionTO = outputsProtectionTO;
		this.parentalControlLevelTO = parentalControlLevelTO;
		this.accountPINTOs = accountPINTOs;
		this.accountRemoteAccessTO = accountRemoteAccessTO;
		this.roles = roles;
	}

	public OutputsProtectionTO getOutputsProtectionTO() {
		return outputsProtectionTO;
	}

	public ParentalControlLevelTO getParentalControlLevelTO() {
		return parentalControlLevelTO;
	}

	public void setParentalControlLevelTO(
	        ParentalControlLevelTO parentalControlLevelTO) {
		this.parentalControlLevelTO = parentalControlLevelTO;
	}

	/**
	 * @return accountPINTOs
	 */
	public Collection<AccountPINTO> getAccountPINTOs() {
		return accountPINTOs;
	}

	public void setAccountPINTOs(Collection<AccountPINTO> accountPINTOs) {
		this.accountPINTOs = accountPINTOs;
	}

	/**
	 * @return accountRemoteAccessTO
	 */
	public AccountRemoteAccessTO getAccountRemoteAccessTO() {
		return accountRemoteAccessTO;
	}

	public void setAccountRemoteAccessTO(
	        AccountRemoteAccessTO accountRemoteAccessTO) {
		this.accountRemoteAccessTO = accountRemoteAccessTO;
	}

	public Collection<String> getRoles() {
		return roles;
	}

	public void setRoles(Collection<String> roles) {
		this.roles = roles;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object other) {
		// A null argument fails instanceof and returns false, and so does a plain AccountTO that
		// is not a details object.
		if (!(other instanceof AccountDetailsTO)) {
			return false;
		}
		AccountDetailsTO castOther = (AccountDetailsTO) other;
		// appendSuper feeds in the AccountTO comparison of the seven base fields first.
		// EqualsBuilder ignores later appends once any comparison is false. The collections are
		// compared with their own equals, so whether element order matters depends on the
		// collection type passed in.
		return new EqualsBuilder()
		        .appendSuper(super.equals(other))
		        .append(this.outputsProtectionTO, castOther.outputsProtectionTO)
		        .append(this.parentalControlLevelTO,
		                castOther.parentalControlLevelTO)
		        .append(this.accountPINTOs, castOther.accountPINTOs)
		        .append(this.accountRemoteAccessTO,
		                castOther.accountRemoteAccessTO)
		        .append(this.roles, castOther.roles).isEquals();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		// The hash starts from the AccountTO hash and adds the same five fields that equals
		// compares, so objects that are equal always get the same hash.
		return new HashCodeBuilder().appendSuper(super.hashCode())
		        .append(this.outputsProtectionTO)
		        .append(this.parentalControlLevelTO).append(this.accountPINTOs)
		        .append(this.accountRemoteAccessTO).append(this.roles)
		        .toHashCode();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// The AccountTO multi-line text, which itself starts with the Object identity string, is
		// embedded before the five detail fields.
		return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE)
		        .appendSuper(super.toString())
		        .append("outputsProtectionTO", this.outputsProtectionTO)
		        .append("parentalControlLevelTO", this.parentalControlLevelTO)
		        .append("accountPINTOs", this.accountPINTOs)
		        .append("accountRemoteAccessTO", this.accountRemoteAccessTO)
		        .append("roles", this.roles).toString();
	}

}
