/*
 * Holds two alarm check intervals as an immutable, serializable value object, with equals and
 * hashCode both built from exactly these two fields so instances behave consistently as map keys
 * or set members.
 */
package com.cynoro.tahiti.model.configuration.configurationfacade.to;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

public class AlarmsConfigurationTO implements Serializable {

	private static final long serialVersionUID = 1L;
	private Long stbCheckInterval;
	private Long multicastGroupCheckInterval;
	
	public AlarmsConfigurationTO(Long stbCheckInterval, Long multicastGroupCheckInterval) {
		this.stbCheckInterval = stbCheckInterval;
		this.multicastGroupCheckInterval = multicastGroupCheckInterval;
	}
	
	public Long getStbCheckInterval() {
		return stbCheckInterval;
	}

	public Long getMulticastGroupCheckInterval() {
		return multicastGroupCheckInterval;
	}

	@Override
	public String toString() {
		// Produces a single-line form such as "STBCheckInterval = 60 | multicastGroupCheckInterval
		// = 30", printing "null" for an unset interval.
		return new String(new StringBuilder("STBCheckInterval = ").append(stbCheckInterval).append(" | ")
				.append("multicastGroupCheckInterval = ").append(multicastGroupCheckInterval)
				.toString());
	}

	@Override
	public boolean equals(final Object o) {
		if (o == null) {
			return false;
		}
        if (o == this) {
            return true;
        }
        // Compares exact runtime classes, so a subclass instance never equals an
        // AlarmsConfigurationTO even when both intervals match.
        if (o.getClass() != getClass()) {
            return false;
        }
		AlarmsConfigurationTO alarmsConfigurationTO = (AlarmsConfigurationTO)o;
		// Either interval may be null; EqualsBuilder treats two nulls as equal and a null against
		// a value as unequal.
		return new EqualsBuilder()
				.append(stbCheckInterval, alarmsConfigurationTO.getStbCheckInterval())
				.append(multicastGroupCheckInterval, alarmsConfigurationTO.getMulticastGroupCheckInterval())
				.isEquals();
	}

	@Override
	public int hashCode() {
		return new HashCodeBuilder()
				.append(stbCheckInterval)
				.append(multicastGroupCheckInterval)
				.toHashCode();
	}

}
