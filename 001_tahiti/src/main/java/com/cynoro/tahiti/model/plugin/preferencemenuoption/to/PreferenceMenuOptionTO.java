/*
 * Serializable value object for one menu option: its id, its parent id and its position. It is
 * built once through the constructor and exposes only getters. equals and hashCode both cover all
 * three fields, so two objects read from the same row compare equal and hash alike.
 */
package com.cynoro.tahiti.model.plugin.preferencemenuoption.to;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

public class PreferenceMenuOptionTO implements Serializable {

    private static final long serialVersionUID = 1L;

    private String preferenceMenuOptionId;
    /**
     * Null for a top-level option, as findRoot constructs it.
     */
    private String preferenceMenuOptionParentId;
    /**
     * Sort key among siblings; lower values come first in the DAO's ordered queries.
     */
    private int preferenceMenuOptionPosition;

    public PreferenceMenuOptionTO(String preferenceMenuOptionId,
    	String preferenceMenuOptionParentId,
	    int preferenceMenuOptionPosition) {
	this.preferenceMenuOptionId = preferenceMenuOptionId;
	this.preferenceMenuOptionParentId = preferenceMenuOptionParentId;
	this.preferenceMenuOptionPosition = preferenceMenuOptionPosition;
    }

    public String getPreferenceMenuOptionId() {
	return preferenceMenuOptionId;
    }

    public String getPreferenceMenuOptionParentId() {
	return preferenceMenuOptionParentId;
    }

    public int getPreferenceMenuOptionPosition() {
    	return preferenceMenuOptionPosition;
    }

    @Override
    public boolean equals(Object other) {

	// Also returns false for null, because instanceof is false for null.
	if (!(other instanceof PreferenceMenuOptionTO))
	    return false;

	PreferenceMenuOptionTO castOther = (PreferenceMenuOptionTO) other;
	// EqualsBuilder compares the id and parent fields null-safely, so two top-level options with
	// equal id and position are equal.
	return new EqualsBuilder().append(this.preferenceMenuOptionId, castOther.preferenceMenuOptionId)
		.append(this.preferenceMenuOptionParentId, castOther.preferenceMenuOptionParentId)
		.append(this.preferenceMenuOptionPosition, castOther.preferenceMenuOptionPosition)
		.isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().append(this.preferenceMenuOptionId).append(this.preferenceMenuOptionParentId)
        		.append(this.preferenceMenuOptionPosition).toHashCode();
    }

    @Override
    public String toString() {
        // Multi-line output that starts with Object's own toString (class name and hash) and
        // labels the parent id as preferenceOptionParentId.
        return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE)
        		.appendSuper(super.toString())
	        	.append("preferenceMenuOptionId", this.preferenceMenuOptionId)
	        	.append("preferenceOptionParentId", this.preferenceMenuOptionParentId)
	        	.append("preferenceMenuOptionPosition", this.preferenceMenuOptionPosition)
	        	.toString();
    }

}
