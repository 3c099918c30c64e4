/*
 * Carries the four channel search fields and gives them value semantics: equals, hashCode and
 * toString each read channelType, categoryId, language and country, so two searches holding the
 * same values act as one key in hash-based collections.
 */
package com.cynoro.tahiti.model.media.mediachannelsfacade.util;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Criteria for a channel search. A null criterion matches every channel, so a new search with
 * nothing set finds them all. Two searches are equal when all criteria are equal.
 */
public class ChannelSearch implements Serializable {

    /**
     * Fixed at 1, so serialized searches stay readable across builds as long as this number is
     * kept.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Any of the four fields may be null; equals and hashCode treat two nulls as equal.
     */
    private String channelType;
    private Long categoryId;
    private String language;
    private String country;

    public String getChannelType() {
        return channelType;
    }

    public void setChannelType(String channelType) {
        this.channelType = channelType;
    }

    public Long getCategoryId() {
        return categoryId;
    }

    public String getLanguage() {
        return language;
    }

    public String getCountry() {
        return country;
    }

    @Override
    public boolean equals(Object other) {
        // instanceof also returns false for null, so equals(null) is false; a subclass instance
        // passes this test.
        if (!(other instanceof ChannelSearch)) {
            return false;
        }
        ChannelSearch castOther = (ChannelSearch) other;
        return new EqualsBuilder()
                .append(this.channelType, castOther.channelType)
                .append(this.categoryId, castOther.categoryId)
                .append(this.language, castOther.language)
                .append(this.country, castOther.country)
                .isEquals();
    }

    @Override
    public int hashCode() {
        // Reads the same fields as equals, so equal searches hash alike; a new field must be added
        // to both methods.
        return new HashCodeBuilder()
                .append(this.channelType)
                .append(this.categoryId)
                .append(this.language)
                .append(this.country)
                .toHashCode();
    }

    @Override
    public String toString() {
        return new ToStringBuilder(this)
                .append("channelType", this.channelType)
                .append("categoryId", this.categoryId)
                .append("language", this.language)
                .append("country", this.country)
                .toString();
    }
}
