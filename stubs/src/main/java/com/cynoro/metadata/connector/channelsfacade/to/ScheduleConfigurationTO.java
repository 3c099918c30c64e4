/*
 * Replacement for outside code that no registry serves (the metadata server connector): written
 * from its callers in this project.
 * What a schedule is of: the channel, and whether programs exist before and after the ones it
 * holds.
 */
package com.cynoro.metadata.connector.channelsfacade.to;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class ScheduleConfigurationTO implements Serializable {

    private static final long serialVersionUID = 1L;

    private String channelId;
    private boolean existsPreviousPrograms;
    private boolean existsNextPrograms;

    public ScheduleConfigurationTO(String channelId, boolean existsPreviousPrograms,
            boolean existsNextPrograms) {
        this.channelId = channelId;
        this.existsPreviousPrograms = existsPreviousPrograms;
        this.existsNextPrograms = existsNextPrograms;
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
