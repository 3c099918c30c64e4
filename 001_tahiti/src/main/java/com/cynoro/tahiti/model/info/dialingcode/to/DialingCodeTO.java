/*
 * Holds one dialing code record (id, code and country) as a serializable value that cannot change
 * after construction. equals, hashCode and toString all read the same three fields, so equal
 * records always hash alike.
 */
package com.cynoro.tahiti.model.info.dialingcode.to;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

/**
 * Row of the DialingCode table: the telephone code of a country.
 */
public class DialingCodeTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long id;

	private String code;

	private String country;

	public DialingCodeTO(Long id, String code, String country) {
		this.id = id;
		this.code = code;
		this.country = country;
	}

	public Long getId() {
		return this.id;
	}

	public String getCode() {
		return this.code;
	}

	public String getCountry() {
		return this.country;
	}

	@Override
	public boolean equals(Object other) {
		// instanceof rejects null and any unrelated type before the cast below.
		if (!(other instanceof DialingCodeTO)) {
			return false;
		}
		DialingCodeTO castOther = (DialingCodeTO) other;
		// Compares id, code and country pairwise. EqualsBuilder treats two nulls as a match, so
		// two records with null ids but the same code and country are equal.
		return new EqualsBuilder()
				.append(this.id, castOther.id)
				.append(this.code, castOther.code)
				.append(this.country, castOther.country)
				.isEquals();
	}

	@Override
	public int hashCode() {
		return new HashCodeBuilder()
				.append(this.id)
				.append(this.code)
				.append(this.country)
				.toHashCode();
	}

	@Override
	public String toString() {
		return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE)
				.append("id", this.id)
				.append("code", this.code)
				.append("country", this.country)
				.toString();
	}

}
