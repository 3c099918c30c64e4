/*
 * Adds a value string to the id and protection flag kept by ProtectedTargetAudienceTO. Equals,
 * hashCode and toString first take the superclass result and then fold in the value.
 */
package com.cynoro.tahiti.model.configuration.configurationfacade.to;

import com.cynoro.tahiti.model.configuration.protectedtargetaudience.to.ProtectedTargetAudienceTO;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

/**
 * A target audience of the metadata server with its value and whether its contents are
 * protected.
 */
public class ProtectedTargetAudienceDetailsTO extends ProtectedTargetAudienceTO {

	private static final long serialVersionUID = 1L;

	private String value;

	public ProtectedTargetAudienceDetailsTO(String targetAudienceId, String value,
			boolean isProtected) {
		// The id and the flag are stored by the superclass; only the value is kept here.
		super(targetAudienceId, isProtected);
		this.value = value;
	}

	public String getValue() {
		return this.value;
	}

	@Override
	public boolean equals(Object other) {
		// Requires this subclass, so an argument that is a plain ProtectedTargetAudienceTO with
		// the same id and flag still gives false.
		if (!(other instanceof ProtectedTargetAudienceDetailsTO)) {
			return false;
		}
		ProtectedTargetAudienceDetailsTO castOther = (ProtectedTargetAudienceDetailsTO) other;
		// appendSuper records the superclass verdict first. If that is already false, the value
		// comparison cannot make the result true.
		return new EqualsBuilder().appendSuper(super.equals(other))
				.append(this.value, castOther.value)
				.isEquals();
	}

	@Override
	public int hashCode() {
		return new HashCodeBuilder().appendSuper(super.hashCode())
				.append(this.value)
				.toHashCode();
	}

	@Override
	public String toString() {
		return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE)
				.appendSuper(super.toString())
				.append("value", this.value)
				.toString();
	}

}
