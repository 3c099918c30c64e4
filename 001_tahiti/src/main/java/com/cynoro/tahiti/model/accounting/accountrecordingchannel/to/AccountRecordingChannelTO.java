/*
 * Serializable, mutable holder for one account recording channel record: record id, owning account
 * id, channel id string, confirmation date and active flag. equals and hashCode are both built
 * from all five fields with commons-lang builders, so instances with equal values compare equal
 * and hash alike. The DAO tests rely on this when they compare rows read back from the database
 * with the objects they wrote.
 */
package com.cynoro.tahiti.model.accounting.accountrecordingchannel.to;

import java.io.Serializable;
import java.util.Calendar;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

/**
 * Transfer object for Account Recording Channel. 
 *
 */
public class AccountRecordingChannelTO implements Serializable {
	/**
	 * Fixed serial version, so serialized forms stay compatible while the class layout is
	 * unchanged.
	 */
	private static final long serialVersionUID = 1L;
	private Long accountRecordingChannelId;
	private Long accountId;
	private String vodkatvChannelId;
	private Calendar recConfirmDate;
	private boolean recActive;
	
	/**
	 * Stores every argument as given, with no null checks; the Calendar reference itself is kept,
	 * so later changes to that Calendar show through this object.
	 */
	public AccountRecordingChannelTO(Long accountRecordingChannelId, Long accountId, String vodkatvChannelId, 
			Calendar recConfirmDate, boolean recActive) {
		this.accountRecordingChannelId = accountRecordingChannelId;
		this.accountId = accountId;
		this.vodkatvChannelId = vodkatvChannelId;
		this.recConfirmDate = recConfirmDate;
		this.recActive = recActive;
	}

	/**
	 * @return the accountRecordingChannelId
	 */
	public Long getAccountRecordingChannelId() {
		return accountRecordingChannelId;
	}

	/**
	 * @param accountRecordingChannelId the accountRecordingChannelId to set
	 */
	public void setAccountRecordingChannelId(Long accountRecordingChannelId) {
		this.accountRecordingChannelId = accountRecordingChannelId;
	}

	/**
	 * @return the accountId
	 */
	public Long getAccountId() {
		return accountId;
	}

	/**
	 * @param accountId the accountId to set
	 */
	public void setAccountId(Long accountId) {
		this.accountId = accountId;
	}

	/**
	 * @return the vodkatvChannelId
	 */
	public String getVodkatvChannelId() {
		return vodkatvChannelId;
	}

	/**
	 * @param vodkatvChannelId the vodkatvChannelId to set
	 */
	public void setVodkatvChannelId(String vodkatvChannelId) {
		this.vodkatvChannelId = vodkatvChannelId;
	}

	/**
	 * @return the recConfirmDate
	 */
	public Calendar getRecConfirmDate() {
		return recConfirmDate;
	}

	/**
	 * @param recConfirmDate the recConfirmDate to set
	 */
	public void setRecConfirmDate(Calendar recConfirmDate) {
		this.recConfirmDate = recConfirmDate;
	}

	/**
	 * @return the recActive
	 */
	public boolean isRecActive() {
		return recActive;
	}

	/**
	 * @param recActive the recActive to set
	 */
	public void setRecActive(boolean recActive) {
		this.recActive = recActive;
	}
	/* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object other) {
		// instanceof is false for null, so equals(null) returns false; subclass instances pass
		// this check.
		if (!(other instanceof AccountRecordingChannelTO))
			return false;
		AccountRecordingChannelTO castOther = (AccountRecordingChannelTO) other;
		// EqualsBuilder compares the objects null-safely with their own equals and the boolean by
		// value; Calendar.equals compares both the instant and calendar settings such as time
		// zone.
		return new EqualsBuilder()
				.append(this.accountRecordingChannelId,
						castOther.accountRecordingChannelId)
				.append(this.accountId, castOther.accountId)
				.append(this.vodkatvChannelId, castOther.vodkatvChannelId)
				.append(this.recConfirmDate, castOther.recConfirmDate)
				.append(this.recActive, castOther.recActive)				
				.isEquals();
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		// Uses the same five fields as equals, so equal objects always produce equal hash codes.
		return new HashCodeBuilder()
				.append(this.accountRecordingChannelId)
				.append(this.accountId)
				.append(this.vodkatvChannelId)
				.append(this.recConfirmDate)
				.append(this.recActive)
				.toHashCode();
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// Multi-line output that starts with Object's default class@hash text from appendSuper,
		// followed by the named fields.
		return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE)
				.appendSuper(super.toString())
				.append("accountRecordingChannelId", this.accountRecordingChannelId)
				.append("accountId", this.accountId)
				.append("vodkatvChannelId", this.vodkatvChannelId)
				.append("recConfirmDate", this.recConfirmDate)
				.toString();
	}
}
