/*
 * Replacement for outside code that no registry serves (the metadata server connector): written
 * from its callers in this project.
 * An EPG event (the content of a program): its parental ratings.
 */
package com.cynoro.metadata.connector.channelsfacade.to;

import java.io.Serializable;
import java.util.List;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class EventTO implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<EventParentalRatingTO> parentalRatingTOs;

    public EventTO(List<EventParentalRatingTO> parentalRatingTOs) {
        this.parentalRatingTOs = parentalRatingTOs;
    }

    public List<EventParentalRatingTO> getParentalRatingTOs() {
        return parentalRatingTOs;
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
