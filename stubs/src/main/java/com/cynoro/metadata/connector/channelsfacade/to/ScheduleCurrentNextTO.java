/*
 * Replacement for outside code that no registry serves (the metadata server connector): written
 * from its callers in this project.
 * The program on now on a channel (null if none) and the programs after it.
 */
package com.cynoro.metadata.connector.channelsfacade.to;

import java.io.Serializable;
import java.util.List;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class ScheduleCurrentNextTO implements Serializable {

    private static final long serialVersionUID = 1L;

    private String channelId;
    private ProgramConfigurationDetailsTO currentProgramDetailsTO;
    private List<ProgramConfigurationDetailsTO> nextProgramDetailsTOs;

    public ScheduleCurrentNextTO(String channelId,
            ProgramConfigurationDetailsTO currentProgramDetailsTO,
            List<ProgramConfigurationDetailsTO> nextProgramDetailsTOs) {
        this.channelId = channelId;
        this.currentProgramDetailsTO = currentProgramDetailsTO;
        this.nextProgramDetailsTOs = nextProgramDetailsTOs;
    }

    public ProgramConfigurationDetailsTO getCurrentProgramDetailsTO() {
        return currentProgramDetailsTO;
    }

    public List<ProgramConfigurationDetailsTO> getNextProgramDetailsTOs() {
        return nextProgramDetailsTOs;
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
