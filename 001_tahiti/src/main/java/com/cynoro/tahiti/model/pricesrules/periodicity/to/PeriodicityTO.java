/*
 * Carries one periodicity of a price rule as a serializable value: the owning rule, a day of the
 * week, a calendar day, and a start and finish time of day. The constructor sets every field, and
 * only ruleId can change afterwards. Equality, hashing and the text form are each built from all
 * six fields with the commons-lang builders, so two instances match only when every field, ids
 * included, matches.
 */
package com.cynoro.tahiti.model.pricesrules.periodicity.to;

import com.cynoro.util.utils.Time;

import java.io.Serializable;
import java.util.Calendar;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

/**
 * Java serialization of an instance succeeds only if the Time values are themselves serializable.
 */
public class PeriodicityTO implements Serializable {

	private static final long serialVersionUID = 6388448318151958943L;

	private Long periodicityId;
	private Long ruleId;
	// Number of day of week (SUNDAY .. SATURDAY)
	private int weekDay;
	private Calendar day; // Day without time (h,m,s,ms)
	private Time startTime; // Time without date. h,m,s,ms
	private Time finishTime; // Time without date. h,m,s,ms.

	public PeriodicityTO(Long periodicityId, Long ruleId, int weekDay,
			Calendar day, Time startTime, Time finishTime) {
		super();
		this.periodicityId = periodicityId;
		this.ruleId = ruleId;
		this.weekDay = weekDay;
		this.day = day;
		this.startTime = startTime;
		this.finishTime = finishTime;
	}

	public Long getPeriodicityId() {
		return periodicityId;
	}

	public Long getRuleId() {
		return ruleId;
	}

	/**
	 * Changing the rule id changes equals and hashCode, so do not call this while the instance is
	 * held in a hash-based set or used as a map key.
	 */
	public void setRuleId(Long ruleId) {
		this.ruleId = ruleId;
	}

	public int getWeekDay() {
		return weekDay;
	}

	public Calendar getDay() {
		return day;
	}

	public Time getStartTime() {
		return startTime;
	}

	public Time getFinishTime() {
		return finishTime;
	}

	@Override
	public boolean equals(Object other) {
		if (this == other) {
			return true;
		}

		if (!(other instanceof PeriodicityTO)) {
			return false;
		}

		PeriodicityTO castOther = (PeriodicityTO) other;
		// Calendar equality also compares time zone and week settings, not only the instant, so
		// the same day built with different zones does not match.
		return new EqualsBuilder().append(periodicityId,
				castOther.periodicityId).append(ruleId, castOther.ruleId)
				.append(weekDay, castOther.weekDay).append(day, castOther.day)
				.append(startTime, castOther.startTime).append(finishTime,
						castOther.finishTime).isEquals();
	}

	@Override
	public int hashCode() {
		return new HashCodeBuilder().append(periodicityId).append(ruleId)
				.append(weekDay).append(day).append(startTime).append(
						finishTime).toHashCode();
	}

	@Override
	public String toString() {
		// appendSuper puts Object's class-and-hash string before the fields, and the multi-line
		// style gives each field its own line.
		return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE)
				.appendSuper(super.toString()).append("periodicityId",
						periodicityId).append("ruleId", ruleId).append(
						"weekDay", weekDay).append("day", day).append(
						"startTime", startTime).append("finishTime",
						finishTime).toString();
	}
}
