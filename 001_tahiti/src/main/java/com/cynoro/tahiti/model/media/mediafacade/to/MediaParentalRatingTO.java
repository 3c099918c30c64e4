/*
 * Pairs a rating id with its value; both are set only by the constructor, and equals, hashCode and
 * toString all read the two fields.
 */
package com.cynoro.tahiti.model.media.mediafacade.to;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

/**
 * A parental rating as the metadata and EPG servers give it: its id and its value.
 */
public class MediaParentalRatingTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;

	private String value;

	/**
	 * Either argument may be null; equals and hashCode accept null fields.
	 */
	public MediaParentalRatingTO(String id, String value) {
		this.id = id;
		this.value = value;
	}

	public String getId() {
		return this.id;
	}

	public String getValue() {
		return this.value;
	}

	@Override
	public boolean equals(Object other) {
		if (!(other instanceof MediaParentalRatingTO)) {
			return false;
		}
		MediaParentalRatingTO castOther = (MediaParentalRatingTO) other;
		// Two ratings are equal only when both id and value match, so the same id with another
		// value is a different rating.
		return new EqualsBuilder()
				.append(this.id, castOther.id)
				.append(this.value, castOther.value)
				.isEquals();
	}

	@Override
	public int hashCode() {
		return new HashCodeBuilder()
				.append(this.id)
				.append(this.value)
				.toHashCode();
	}

	@Override
	public String toString() {
		// Multi-line style puts each field on its own line.
		return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE)
				.append("id", this.id)
				.append("value", this.value)
				.toString();
	}

}
