/*
 * Carries one STB's session state as a serializable value. stbId is fixed at construction, while
 * newSession and startDate can be changed through setters. Equality and hash code cover all three
 * fields, so changing newSession or startDate while the object is in a hash set or is a map key
 * leaves it under its old hash.
 */
package com.cynoro.tahiti.model.provisioning.stbsession.to;

import java.io.Serializable;
import java.util.Calendar;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

/**
 * Row of the STBSession table: whether the STB starts a new session, which shows the welcome
 * screen, and when its current session started.
 */
public class STBSessionTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long stbId;

	private boolean newSession;

	private Calendar startDate;

	/**
	 * startDate is kept as the reference the caller passed, so later changes to that Calendar
	 * object also show through getStartDate().
	 */
	public STBSessionTO(Long stbId, boolean newSession, Calendar startDate) {
		this.stbId = stbId;
		this.newSession = newSession;
		this.startDate = startDate;
	}

	public Long getStbId() {
		return this.stbId;
	}

	public boolean getNewSession() {
		return this.newSession;
	}

	public void setNewSession(boolean newSession) {
		this.newSession = newSession;
	}

	public Calendar getStartDate() {
		return this.startDate;
	}

	public void setStartDate(Calendar startDate) {
		this.startDate = startDate;
	}

	@Override
	public boolean equals(Object other) {
		// A null argument or another type fails the instanceof test, so equals returns false
		// before any field is read.
		if (!(other instanceof STBSessionTO)) {
			return false;
		}
		STBSessionTO castOther = (STBSessionTO) other;
		return new EqualsBuilder()
				.append(this.stbId, castOther.stbId)
				.append(this.newSession, castOther.newSession)
				.append(this.startDate, castOther.startDate)
				.isEquals();
	}

	@Override
	public int hashCode() {
		return new HashCodeBuilder()
				.append(this.stbId)
				.append(this.newSession)
				.append(this.startDate)
				.toHashCode();
	}

	@Override
	public String toString() {
		return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE)
				.append("stbId", this.stbId)
				.append("newSession", this.newSession)
				.append("startDate", this.startDate)
				.toString();
	}

}
