/*
 * Replacement for outside code that no registry serves (the metadata server connector): written
 * from its callers in this project.
 * A request for the schedule of a channel: the channel (its VoDKATV id and its metadata id),
 * the window asked for (both ends or none) and how many hours of past programs may be given.
 */
package com.cynoro.metadata.connector.channelsfacade.to;

import java.io.Serializable;
import java.util.Calendar;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class ChannelEPGRequest implements Serializable {

    private static final long serialVersionUID = 1L;

    private String vodkatvChannelId;
    private String channelId;
    private Calendar startDate;
    private Calendar finishDate;
    private Integer availableEPGHours;

    public ChannelEPGRequest(String vodkatvChannelId, String channelId, Calendar startDate,
            Calendar finishDate, Integer availableEPGHours) {
        this.vodkatvChannelId = vodkatvChannelId;
        this.channelId = channelId;
        this.startDate = startDate;
        this.finishDate = finishDate;
        this.availableEPGHours = availableEPGHours;
    }

    public String getVodkatvChannelId() {
        return vodkatvChannelId;
    }

    public String getChannelId() {
        return channelId;
    }

    public Calendar getStartDate() {
        return startDate;
    }

    public Calendar getFinishDate() {
        return finishDate;
    }

    public Integer getAvailableEPGHours() {
        return availableEPGHours;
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
