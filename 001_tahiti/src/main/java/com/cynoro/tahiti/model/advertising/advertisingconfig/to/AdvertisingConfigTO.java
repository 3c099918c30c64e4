/*
 * Maps one row of the AdvertisingConfig table through the Table, Id and Column annotations, each
 * field naming its column and SQL type. Values come in through the full constructor or stay at
 * defaults after the no-argument one: the two float fields at 0.0 and the Long and Integer fields
 * null. Equality, hashing and toString all cover the same seven fields, so two instances with the
 * same id but different limits are unequal.
 */
package com.cynoro.tahiti.model.advertising.advertisingconfig.to;

import com.cynoro.util.dao.Column;
import com.cynoro.util.dao.Id;
import com.cynoro.util.dao.Table;

import java.io.Serializable;
import java.sql.Types;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

@Table(name = "AdvertisingConfig")
public class AdvertisingConfigTO implements Serializable {

	private static final long serialVersionUID = 1L;
	
	@Id
	@Column(name = "id", type = Types.BIGINT)
	private Long id;
	
	/**
	 * Primitive float, unlike the other fields, so it cannot hold null; an unset value reads as
	 * 0.0f.
	 */
	@Column(name = "frequencyOnPlay", type = Types.FLOAT)
	private float frequencyOnPlay;
	
	@Column(name = "frequencyOnZapping", type = Types.FLOAT)
	private float frequencyOnZapping;
	
	/**
	 * Wrapper type mapped to BIGINT, so a missing offset stays null and callers must check before
	 * unboxing.
	 */
	@Column(name = "skipOffset", type = Types.BIGINT)
	private Long skipOffset;
	
	/**
	 * This field and the weekly and monthly caps below are Integer, so each may be null, and
	 * unboxing a null one throws NullPointerException.
	 */
	@Column(name = "maxPerDay", type = Types.INTEGER)
	private Integer maxPerDay;
	
	@Column(name = "maxPerWeek", type = Types.INTEGER)
	private Integer maxPerWeek;
	
	@Column(name = "maxPerMonth", type = Types.INTEGER)
	private Integer maxPerMonth;
	
	/**
	 * Empty constructor
	 */
	public AdvertisingConfigTO() {
		
	}
	
	public AdvertisingConfigTO(final Long id, final float frequencyOnPlay, final float frequencyOnZapping, final Long skipOffset, final Integer maxPerDay, final Integer maxPerWeek, final Integer maxPerMonth) {
		
		this.id = id;
		this.frequencyOnPlay = frequencyOnPlay;
		this.frequencyOnZapping = frequencyOnZapping;
		this.skipOffset = skipOffset;
		this.maxPerDay = maxPerDay;
		this.maxPerWeek = maxPerWeek;
		this.maxPerMonth = maxPerMonth;
	}

	public Long getId() {
		return id;
	}

	public float getFrequencyOnPlay() {
		return frequencyOnPlay;
	}

	public float getFrequencyOnZapping() {
		return frequencyOnZapping;
	}

	public Long getSkipOffset() {
		return skipOffset;
	}

	public Integer getMaxPerDay() {
		return maxPerDay;
	}

	public Integer getMaxPerWeek() {
		return maxPerWeek;
	}

	public Integer getMaxPerMonth() {
		return maxPerMonth;
	}
	
	@Override
	public boolean equals(final Object other) {
		
		// instanceof also returns false for null and accepts subclasses.
		if ( !(other instanceof AdvertisingConfigTO) ) return false;
		
		AdvertisingConfigTO castOther = (AdvertisingConfigTO) other;
		// EqualsBuilder compares floats by their bit patterns, so NaN equals NaN, while 0.0f and
		// -0.0f differ.
		return new EqualsBuilder().append(id, castOther.id).append(frequencyOnPlay, castOther.frequencyOnPlay).append(frequencyOnZapping, castOther.frequencyOnZapping).append(skipOffset, castOther.skipOffset).append(maxPerDay, castOther.maxPerDay).append(maxPerWeek, castOther.maxPerWeek).append(maxPerMonth, castOther.maxPerMonth).isEquals();
	}
	
	@Override
	public int hashCode() {

		// Appends the same fields in the same order as equals, so equal objects produce equal hash
		// codes.
		return new HashCodeBuilder().append(id).append(frequencyOnPlay).append(frequencyOnZapping).append(skipOffset).append(maxPerDay).append(maxPerWeek).append(maxPerMonth).toHashCode();
	}

	@Override
	public String toString() {
		
		return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE).appendSuper(super.toString()).append("id", id).append("frequencyOnPlay", frequencyOnPlay).append("frequencyOnZapping", frequencyOnZapping).append("skipOffset", skipOffset).append("maxPerDay", maxPerDay).append("maxPerWeek", maxPerWeek).append("maxPerMonth", maxPerMonth).toString();
	}
	
}
