/*
 * Holds a single default customization identifier as a nullable Long. It is set by the
 * one-argument constructor, which is the only constructor, so there is no no-argument form.
 * Equality compares the ids by value, and the hash and the printed form are built from that id
 * alone.
 */
package com.cynoro.tahiti.model.configuration.configurationfacade.to;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

/**
 * The Class PCPropertiesTO.
 */
public class PCPropertiesTO implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long defaultCustomizationId;

    public PCPropertiesTO(Long defaultCustomizationId) {
        this.defaultCustomizationId = defaultCustomizationId;
    }

    public Long getDefaultCustomizationId() {
        return defaultCustomizationId;
    }

    /**
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(final Object other) {
        if (!(other instanceof PCPropertiesTO))
            return false;
        PCPropertiesTO castOther = (PCPropertiesTO) other;
        return new EqualsBuilder().append(this.defaultCustomizationId, castOther.defaultCustomizationId).isEquals();
    }

    /**
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        // For an id of 5 the hash is 17 * 37 + Long.hashCode(5) = 629 + 5 = 634; a null id gives
        // 629.
        return new HashCodeBuilder().append(this.defaultCustomizationId).toHashCode();
    }

    /**
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE).appendSuper(super.toString())
                .append("defaultCustomizationId", this.defaultCustomizationId).toString();
    }

}
