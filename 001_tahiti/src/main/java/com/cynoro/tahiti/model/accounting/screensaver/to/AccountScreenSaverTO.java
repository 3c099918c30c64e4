/*
 * Holds one account's screen saver choice as a value object with getters only and value equality
 * over accountId, screenSaverId and id.
 */
package com.cynoro.tahiti.model.accounting.screensaver.to;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

/**
 * Row of the AccountScreenSaver table: the screen saver chosen by one account. The constructor
 * takes accountId and screenSaverId before the generated id.
 */
public class AccountScreenSaverTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long accountId;

	private Long screenSaverId;

	private Long id;

	/**
	 * There is no no-argument constructor, so every instance gets all three values here, any of
	 * which may be null.
	 */
	public AccountScreenSaverTO(Long accountId, Long screenSaverId, Long id) {
		this.accountId = accountId;
		this.screenSaverId = screenSaverId;
		this.id = id;
	}

	public Long getAccountId() {
		return this.accountId;
	}

	public Long getScreenSaverId() {
		return this.screenSaverId;
	}

	public Long getId() {
		return this.id;
	}

	@Override
	public boolean equals(Object other) {
		// instanceof is false for null, so equals(null) returns false.
		if (!(other instanceof AccountScreenSaverTO)) {
			return false;
		}
		AccountScreenSaverTO castOther = (AccountScreenSaverTO) other;
		// Equality includes id, so (5, 3, null) and (5, 3, 9) are not equal even though account
		// and screen saver match.
		return new EqualsBuilder()
				.append(this.accountId, castOther.accountId)
				.append(this.screenSaverId, castOther.screenSaverId)
				.append(this.id, castOther.id)
				.isEquals();
	}

	@Override
	public int hashCode() {
		// Built from the same fields as equals, keeping hash codes equal for equal objects.
		return new HashCodeBuilder()
				.append(this.accountId)
				.append(this.screenSaverId)
				.append(this.id)
				.toHashCode();
	}

	@Override
	public String toString() {
		return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE)
				.append("accountId", this.accountId)
				.append("screenSaverId", this.screenSaverId)
				.append("id", this.id)
				.toString();
	}

}
