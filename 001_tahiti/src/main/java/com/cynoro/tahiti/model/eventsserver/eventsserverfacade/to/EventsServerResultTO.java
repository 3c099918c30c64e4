/*
 * Carries one success flag as a serializable value that is fixed at construction. The commons-lang
 * builders build equality, hashing and the multi-line text form from that flag alone, so any two
 * results with the same flag are interchangeable.
 */
package com.cynoro.tahiti.model.eventsserver.eventsserverfacade.to;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

/**
 * Result of a message sent through the events server.
 */
public class EventsServerResultTO implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Only the constructor assigns this; there is no setter.
	 */
	private boolean success;

	public EventsServerResultTO(boolean success) {
		this.success = success;
	}

	public boolean isSuccess() {
		return this.success;
	}

	@Override
	public boolean equals(Object other) {
		// instanceof also rejects null, and a subclass instance with the same flag compares equal.
		if (!(other instanceof EventsServerResultTO)) {
			return false;
		}
		EventsServerResultTO castOther = (EventsServerResultTO) other;
		return new EqualsBuilder()
				.append(this.success, castOther.success)
				.isEquals();
	}

	@Override
	public int hashCode() {
		return new HashCodeBuilder()
				.append(this.success)
				.toHashCode();
	}

	@Override
	public String toString() {
		return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE)
				.append("success", this.success)
				.toString();
	}

}
