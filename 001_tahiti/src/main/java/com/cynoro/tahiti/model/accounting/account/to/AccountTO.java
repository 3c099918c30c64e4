/*
 * Holds the basic data of an account as a serializable transfer object: identifier, session
 * accounting id, name, an optional start and finish date window, credit, and channel
 * subscriptions. isValid tests a reference date against that window and treats a missing bound as
 * open. equals and hashCode use all seven fields, and AccountDetailsTO builds its own versions on
 * top of them. All fields can be given through the full constructor. Only the session id, credit
 * and subscriptions have setters.
 */
package com.cynoro.tahiti.model.accounting.account.to;

import com.cynoro.tahiti.model.accounting.channelaccesstypesubscription.to.ChannelAccessTypeSubscriptionTO;
import com.cynoro.tahiti.model.accounting.credit.to.CreditTO;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Collection;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

public class AccountTO implements Serializable {

	private static final long serialVersionUID = 1L;

	public static String DEFAULT_NAME = "DEFAULT";

	private Long accountId;
	private String sessionAccountingId;
	private String accountName;
	/**
	 * startDay and finishDay may be null. isValid reads null as no lower or no upper bound.
	 */
	private Calendar startDay;
	private Calendar finishDay;
	@XmlElement(name = "credit")
	private CreditTO creditTO;

	/**
	 * As annotated, the wrapper element is named channelSubscription and each item inside it is
	 * named channelSubscriptions.
	 */
	@XmlElement(name = "channelSubscriptions")
	@XmlElementWrapper(name = "channelSubscription")
	private Collection<ChannelAccessTypeSubscriptionTO> channelAccessTypeSubscriptionTOs;

	public AccountTO() {
		super();
	}

	/**
	 * Every argument is stored by reference. Nulls are accepted, and for the two dates a null
	 * means an open end.
	 */
	public AccountTO(
	        Long accountId,
	        String sessionAccountingId,
	        String accountName,
	        Calendar startDay,
	        Calendar finishDay,
	        CreditTO creditTO,
	        Collection<ChannelAccessTypeSubscriptionTO> channelAccessTypeSubscriptionTOs) {
		super();
		this.accountId = accountId;
		this.sessionAccountingId = sessionAccountingId;
		this.accountName = accountName;
		this.startDay = startDay;
		this.finishDay = finishDay;
		this.creditTO = creditTO;
		this.channelAccessTypeSubscriptionTOs = channelAccessTypeSubscriptionTOs;
	}

	public Long getAccountId() {
		return accountId;
	}

	public String getSessionAccountingId() {
		return sessionAccountingId;
	}

	public void setSessionAccountingId(String sessionAccountingId) {
		this.sessionAccountingId = sessionAccountingId;
	}

	public String getAccountName() {
		return accountName;
	}

	public Calendar getStartDay() {
		return startDay;
	}

	public Calendar getFinishDay() {
		return finishDay;
	}

	public CreditTO getCreditTO() {
		return creditTO;
	}

	public void setCreditTO(CreditTO creditTO) {
		this.creditTO = creditTO;
	}

	/**
	 * @return channelAccessTypeSubscriptionTOs
	 */
	public Collection<ChannelAccessTypeSubscriptionTO> getChannelAccessTypeSubscriptionTOs() {
		return channelAccessTypeSubscriptionTOs;
	}

	public void setChannelAccessTypeSubscriptionTOs(
	        Collection<ChannelAccessTypeSubscriptionTO> channelAccessTypeSubscriptionTOs) {
		this.channelAccessTypeSubscriptionTOs = channelAccessTypeSubscriptionTOs;
	}

	/**
	 * Check if the account is actually active at a given date.
	 * 
	 * @param refDate
	 * @return
	 */
	public boolean isValid(Calendar refDate) {
		/* Account runs perpetually. */
		if (startDay == null && finishDay == null) {
			// With both bounds null, any date counts as valid, even a null refDate.
			return true;
		}
		/* Account has a end day */
		if (startDay == null) {
			// Calendar.after is strict, so refDate equal to finishDay is still valid. refDate must
			// not be null here, because after is called on it.
			return !refDate.after(finishDay);
		}
		/* Account has a start date */
		if (finishDay == null) {
			// The start bound is inclusive in the same way: with startDay on 1 March, a refDate at
			// that same instant is valid, and one a millisecond earlier is not. In the general
			// case below, a start of 1 March and a finish of 31 March accept any instant from the
			// start to the finish inclusive.
			return !startDay.after(refDate);
		}
		/* Verify if the generic case we have exceeded the boundary. */
		return !(refDate.after(finishDay) || startDay.after(refDate));
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object other) {
		// Null gives false here. Subclass instances such as AccountDetailsTO pass this check and
		// are compared on the base fields only.
		if (!(other instanceof AccountTO)) {
			return false;
		}
		AccountTO castOther = (AccountTO) other;
		// Calendar equality also compares settings such as the time zone, so two dates for the
		// same instant in different zones make the accounts unequal.
		return new EqualsBuilder()
		        .append(accountId, castOther.accountId)
		        .append(sessionAccountingId, castOther.sessionAccountingId)
		        .append(accountName, castOther.accountName)
		        .append(startDay, castOther.startDay)
		        .append(finishDay, castOther.finishDay)
		        .append(this.creditTO, castOther.creditTO)
		        .append(this.channelAccessTypeSubscriptionTOs,
		                castOther.channelAccessTypeSubscriptionTOs).isEquals();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		// Uses the same seven fields as equals, so accounts that are equal hash alike.
		return new HashCodeBuilder().append(accountId)
		        .append(sessionAccountingId).append(accountName)
		        .append(startDay).append(finishDay).append(creditTO)
		        .append(channelAccessTypeSubscriptionTOs).toHashCode();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// super.toString() is Object's class name and identity hash, so two equal accounts still
		// print different first lines.
		return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE)
		        .appendSuper(super.toString())
		        .append("accountId", accountId)
		        .append("sessionAccountingId", sessionAccountingId)
		        .append("accountName", accountName)
		        .append("startDay", startDay).append("finishDay", finishDay)
		        .append("creditTO", creditTO)
		        .append("channelAccessTypeSubscriptionTOs",
		                channelAccessTypeSubscriptionTOs).toString();
	}

}
