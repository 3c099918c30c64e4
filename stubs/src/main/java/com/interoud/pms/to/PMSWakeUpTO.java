/*
 * Replacement for outside code: the hotel property-management (PMS) library, which no registry
 * serves; written from its callers in this project.
 * A wake-up call booked at the PMS: the room and the time of the call.
 */
package com.interoud.pms.to;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

import java.io.Serializable;
import java.util.Calendar;

public class PMSWakeUpTO implements Serializable {

    private static final long serialVersionUID = 1L;

    private String roomId;
    private Calendar time;

    public PMSWakeUpTO(String roomId, Calendar time) {
        this.roomId = roomId;
        this.time = time;
    }

    public String getRoomId() {
        return roomId;
    }

    public Calendar getTime() {
        return time;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof PMSWakeUpTO)) {
            return false;
        }
        PMSWakeUpTO castOther = (PMSWakeUpTO) other;
        return new EqualsBuilder().append(roomId, castOther.roomId).append(time, castOther.time)
                .isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().append(roomId).append(time).toHashCode();
    }

    @Override
    public String toString() {
        return new ToStringBuilder(this).append("roomId", roomId)
                .append("time", time == null ? null : time.getTime()).toString();
    }
}
