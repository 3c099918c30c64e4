/*
 * Holds an account identifier together with a maximum parental rating identifier as a serializable
 * value, compared and hashed on both fields so instances can serve as keys in sets and maps.
 */
package com.cynoro.tahiti.model.accounting.parentalcontrollevel.to;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

public class ParentalControlLevelTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long accountId;
	private Long maxParentalRatingId;

	public ParentalControlLevelTO(Long accountId, Long maxParentalRatingId) {
		this.accountId = accountId;
		this.maxParentalRatingId = maxParentalRatingId;
	}
	/**
	 * @return the accountId
	 */
	public Long getAccountId() {
		return this.accountId;
	}

	/**
	 * @return the maxParentalRatingId
	 */
	public Long getMaxParentalRatingId() {
		return this.maxParentalRatingId;
	}

	@Override
	public boolean equals(Object object) {
		if (this == object) {
			return true;
		}
		// The instanceof test also rejects null and accepts subclasses; EqualsBuilder treats two
		// null fields as equal, so two instances with both identifiers null compare equal.
		if (!(object instanceof ParentalControlLevelTO)) {
			return false;
		}
		ParentalControlLevelTO castOther = (ParentalControlLevelTO) object;
		return new EqualsBuilder().append(accountId, castOther.accountId)
				.append(maxParentalRatingId, castOther.maxParentalRatingId)
				.isEquals();
	}

	@Override
	public int hashCode() {
		// Hashes the same two fields that equals compares, so equal instances always get equal
		// hash codes.
		return new HashCodeBuilder().append(this.accountId)
				.append(this.maxParentalRatingId).toHashCode();
	}

}
