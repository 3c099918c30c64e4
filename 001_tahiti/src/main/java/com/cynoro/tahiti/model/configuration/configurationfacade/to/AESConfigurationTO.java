/*
 * Carries one shared-key time value as an immutable transfer object whose equality, hash code and
 * text form all come from that single field.
 */
package com.cynoro.tahiti.model.configuration.configurationfacade.to;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

public class AESConfigurationTO {
	
	/**
	 * May be null; equals and hashCode then treat two nulls as equal.
	 */
	private Integer sharedKeyTime;
	
	public AESConfigurationTO(Integer sharedKeyTime) {
		super();
		this.sharedKeyTime = sharedKeyTime;
	}

	public Integer getSharedKeyTime() {
		return sharedKeyTime;
	}

	@Override
	public boolean equals(Object other) {
		// Uses instanceof, so a null argument or any other type yields false, while a subclass
		// instance with the same value compares equal.
		if ( !(other instanceof AESConfigurationTO) ) return false;
		AESConfigurationTO castOther = (AESConfigurationTO) other;
		return new EqualsBuilder().append(sharedKeyTime, castOther.sharedKeyTime).isEquals();
	}

	@Override
	public int hashCode() {
		return new HashCodeBuilder().append(sharedKeyTime).toHashCode();
	}

	@Override
	public String toString() {
		return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE)
			.appendSuper(super.toString())
			.append("sharedKeyTime", sharedKeyTime)
			.toString();
	}
}
