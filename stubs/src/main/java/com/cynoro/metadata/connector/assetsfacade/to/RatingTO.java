/*
 * Replacement for outside code that no registry serves (the metadata server connector): written
 * from its callers in this project.
 * A parental rating that assets of the metadata server carry: its id and its name.
 */
package com.cynoro.metadata.connector.assetsfacade.to;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class RatingTO implements Serializable {

    private static final long serialVersionUID = 1L;

    private String ratingId;
    private String value;

    public RatingTO(String ratingId, String value) {
        this.ratingId = ratingId;
        this.value = value;
    }

    public String getRatingId() {
        return ratingId;
    }

    public String getValue() {
        return value;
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
