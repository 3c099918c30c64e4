/*
 * Replacement for outside code that no registry serves (the metadata server connector): written
 * from its callers in this project.
 * The schedule of a channel: what it is of and its programs in start order.
 */
package com.cynoro.metadata.connector.channelsfacade.to;

import java.io.Serializable;
import java.util.List;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class ScheduleTO implements Serializable {

    private static final long serialVersionUID = 1L;

    private ScheduleConfigurationTO scheduleConfigurationTO;
    private List<ProgramConfigurationDetailsTO> programConfigurationTOs;

    public ScheduleTO(ScheduleConfigurationTO scheduleConfigurationTO,
            List<ProgramConfigurationDetailsTO> programConfigurationTOs) {
        this.scheduleConfigurationTO = scheduleConfigurationTO;
        this.programConfigurationTOs = programConfigurationTOs;
    }

    public List<ProgramConfigurationDetailsTO> getProgramConfigurationTOs() {
        return programConfigurationTOs;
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
