/*
 * Holds an immutable pairing of a target audience identifier with a flag saying whether that
 * audience is protected, for passing between layers; it is serializable and has only a constructor
 * and getters. Equality, hashing and text output all use both fields, so two objects with the same
 * identifier but different flags are distinct.
 */
package com.cynoro.tahiti.model.configuration.protectedtargetaudience.to;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

public class ProtectedTargetAudienceTO implements Serializable {

    private static final long serialVersionUID = 1L;

    /* Transfer Object Attributes. */
    private String targetAudienceId;
    
    private boolean isProtected;

    /*
     * Constructor and getters. No setters.
     */
    public ProtectedTargetAudienceTO(String targetAudienceId, boolean isProtected) {
    	this.targetAudienceId = targetAudienceId;
    	this.isProtected = isProtected;
    }

    public String getTargetAudienceId() {
        return targetAudienceId;
    }

    public boolean getIsProtected() {
        return isProtected;
    }

	/**
	 * Returns false for null or any other type before casting, since instanceof fails on null;
	 * otherwise compares both fields, with two null identifiers counting as equal.
	 */
	public boolean equals(Object other) {

        if (!(other instanceof ProtectedTargetAudienceTO)) {
            return false;
        }

        ProtectedTargetAudienceTO castOther = (ProtectedTargetAudienceTO) other;
        return new EqualsBuilder().append(targetAudienceId, castOther.targetAudienceId)
                .append(isProtected, castOther.isProtected).isEquals();
    }

    public int hashCode() {

        return new HashCodeBuilder().append(targetAudienceId).append(isProtected).toHashCode();

    }

    public String toString() {

        return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE).appendSuper(super.toString())
                .append("targetAudienceId", targetAudienceId).append("isProtected", isProtected).toString();

    }

}
