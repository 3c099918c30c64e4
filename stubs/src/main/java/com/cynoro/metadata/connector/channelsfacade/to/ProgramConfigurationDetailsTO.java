/*
 * Replacement for outside code that no registry serves (the metadata server connector): written
 * from its callers in this project.
 * A program of a channel schedule: its asset, its program id, start (milliseconds), offset and
 * play time (milliseconds), its absolute start and finish, whether it is on now, over or today,
 * and its event.
 */
package com.cynoro.metadata.connector.channelsfacade.to;

import java.io.Serializable;
import java.util.Calendar;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class ProgramConfigurationDetailsTO implements Serializable {

    private static final long serialVersionUID = 1L;

    private String assetId;
    private String samoaProgram;
    private Long startTime;
    private Long offset;
    private Long playTime;
    private Calendar absoluteStartTime;
    private Calendar absoluteFinishTime;
    private boolean current;
    private boolean past;
    private boolean today;
    private EventTO assetTO;

    public ProgramConfigurationDetailsTO(String assetId, String samoaProgram, Long startTime,
            Long offset, Long playTime, Calendar absoluteStartTime, Calendar absoluteFinishTime,
            boolean current, boolean past, boolean today, EventTO assetTO) {
        this.assetId = assetId;
        this.samoaProgram = samoaProgram;
        this.startTime = startTime;
        this.offset = offset;
        this.playTime = playTime;
        this.absoluteStartTime = absoluteStartTime;
        this.absoluteFinishTime = absoluteFinishTime;
        this.current = current;
        this.past = past;
        this.today = today;
        this.assetTO = assetTO;
    }

    public String getAssetId() {
        return assetId;
    }

    public String getSamoaProgram() {
        return samoaProgram;
    }

    public Long getStartTime() {
        return startTime;
    }

    public Long getOffset() {
        return offset;
    }

    public Long getPlayTime() {
        return playTime;
    }

    public Calendar getAbsoluteStartTime() {
        return absoluteStartTime;
    }

    public Calendar getAbsoluteFinishTime() {
        return absoluteFinishTime;
    }

    public boolean getCurrent() {
        return current;
    }

    public boolean getPast() {
        return past;
    }

    public boolean getToday() {
        return today;
    }

    public EventTO getAssetTO() {
        return assetTO;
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
