/*
 * Replacement for outside code that no registry serves (the EPG library): written
 * from its callers in this project.
 * A parental rating used by the EPG: its name.
 */
package com.interoud.epg.parentalrating.to;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class EPGParentalRatingTO implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;

    public EPGParentalRatingTO(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object other) {
        return EqualsBuilder.reflectionEquals(this, other);
    }

    @Override
    public int hashCode() {
        return HashCodeBuilder.reflectionHashCode(this);
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }
}
