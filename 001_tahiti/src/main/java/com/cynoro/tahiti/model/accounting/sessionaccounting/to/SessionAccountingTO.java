/*
 * Serializable transfer object for one session accounting record: its id, room id, start and
 * finish days, disabled and inactive flags, and the first-use and last-access timestamps.
 * getIsCurrent checks whether a given moment falls inside the start/finish window, and a null
 * finish day leaves the window open. The two constructors and the setters fill the fields. equals
 * and hashCode both cover all eight fields through the commons-lang builders, and toString formats
 * every Calendar with DateUtils.
 */
package com.cynoro.tahiti.model.accounting.sessionaccounting.to;

import com.cynoro.util.utils.DateUtils;

import java.io.Serializable;
import java.util.Calendar;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

public class SessionAccountingTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String sessionAccountingId;

	private String roomId;

	private Calendar startDay;

	private Calendar finishDay;

	private boolean disabled;

	private boolean inactive;

	private Calendar dateFirstUse;

	private Calendar dateLastAccess;

	public SessionAccountingTO(String sessionAccountingId, String roomId,
							   Calendar startDay, Calendar finishDay, boolean disabled,
							   boolean inactive, Calendar dateFirstUse, Calendar dateLastAccess) {
		this.sessionAccountingId = sessionAccountingId;
		this.roomId = roomId;
		this.startDay = startDay;
		this.finishDay = finishDay;
		this.disabled = disabled;
		this.inactive = inactive;
		this.dateFirstUse = dateFirstUse;
		this.dateLastAccess = dateLastAccess;
	}

	/**
	 * Builds a record with no usage history, so dateFirstUse and dateLastAccess start as null.
	 */
	public SessionAccountingTO(String sessionAccountingId, String roomId,
							   Calendar startDay, Calendar finishDay, boolean disabled,
							   boolean inactive) {
		this(sessionAccountingId, roomId, startDay, finishDay, disabled,
				inactive, null, null);
	}

	public String getSessionAccountingId() {
		return this.sessionAccountingId;
	}

	public String getRoomId() {
		return this.roomId;
	}

	public Calendar getStartDay() {
		return this.startDay;
	}

	public Calendar getFinishDay() {
		return finishDay;
	}

	public void setFinishDay(Calendar finishDay) {
		this.finishDay = finishDay;
	}

	/**
	 * Both ends are inclusive: when now equals startDay or finishDay, the result is true. A null
	 * finishDay means no end, so any moment at or after startDay counts as current. now and
	 * startDay must not be null, because Calendar.compareTo throws NullPointerException on null.
	 */
	public boolean getIsCurrent(Calendar now) {

		if (finishDay != null) {
			if ((now.compareTo(this.startDay) >= 0)
					&& (now.compareTo(this.finishDay) <= 0)) {
				return true;
			} else {
				return false;
			}
		} else {
			if (now.compareTo(this.startDay) >= 0) {
				return true;
			} else {
				return false;
			}
		}

	}

	public Calendar getDateFirstUse() {
		return dateFirstUse;
	}

	public void setDateFirstUse(Calendar dateFirstUse) {
		this.dateFirstUse = dateFirstUse;
	}

	public Calendar getDateLastAccess() {
		return dateLastAccess;
	}

	public void setDateLastAccess(Calendar dateLastAccess) {
		this.dateLastAccess = dateLastAccess;
	}

	public boolean getDisabled() {
		return disabled;
	}

	public boolean getInactive() {
		return inactive;
	}

	public void setDisabled(boolean disabled) {
		this.disabled = disabled;
	}

	public void setInactive(boolean inactive) {
		this.inactive = inactive;
	}

	/**
	 * Calendars are compared with Calendar.equals, which checks time zone and calendar settings as
	 * well as the instant. Two days at the same moment in different zones therefore make the
	 * records unequal.
	 */
	@Override
	public boolean equals(Object other) {
		if (!(other instanceof SessionAccountingTO)) {
			return false;
		}
		SessionAccountingTO castOther = (SessionAccountingTO) other;
		return new EqualsBuilder().append(sessionAccountingId,
				castOther.sessionAccountingId).append(roomId, castOther.roomId)
				.append(startDay, castOther.startDay).append(finishDay,
						castOther.finishDay).append(disabled, castOther.disabled)
				.append(inactive, castOther.inactive).append(dateFirstUse,
						castOther.dateFirstUse).append(dateLastAccess,
						castOther.dateLastAccess)

				.isEquals();
	}

	/**
	 * Uses the same fields in the same order as equals, so equal objects hash alike. The hash
	 * changes whenever finishDay, a flag or a usage date is set, so an instance must not be
	 * mutated while it is a key in a hash-based collection.
	 */
	@Override
	public int hashCode() {
		return new HashCodeBuilder().append(sessionAccountingId).append(roomId)
				.append(startDay).append(finishDay).append(disabled).append(
						inactive).append(dateFirstUse).append(dateLastAccess)
				.toHashCode();
	}

	/**
	 * appendSuper adds Object.toString, which is the class name and identity hash, ahead of the
	 * fields in multi-line style.
	 */
	@Override
	public String toString() {

		return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE)
				.appendSuper(super.toString()).append("sessionAccountingId",
						sessionAccountingId).append("roomId", roomId).append(
						"startDay", DateUtils.toString(startDay)).append(
						"finishDay", DateUtils.toString(finishDay)).append("disabled", disabled)
				.append("inactive", inactive)
				.append("dateFirstUse", 
						DateUtils.toString(dateFirstUse))
				.append("dateLastAccess", 
						DateUtils.toString(dateLastAccess)).toString();
	}
}
