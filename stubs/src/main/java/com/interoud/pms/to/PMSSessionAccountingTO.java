/*
 * Replacement for outside code: the hotel property-management (PMS) library, which no registry
 * serves; written from its callers in this project.
 * A stay as the PMS knows it: its session accounting id, its room and its first and last day.
 */
package com.interoud.pms.to;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

import java.io.Serializable;
import java.util.Calendar;

public class PMSSessionAccountingTO implements Serializable {

    private static final long serialVersionUID = 1L;

    private String sessionAccountingId;
    private String roomId;
    private Calendar startDay;
    private Calendar finishDay;

    public PMSSessionAccountingTO(String sessionAccountingId, String roomId, Calendar startDay,
            Calendar finishDay) {
        this.sessionAccountingId = sessionAccountingId;
        this.roomId = roomId;
        this.startDay = startDay;
        this.finishDay = finishDay;
    }

    public String getSessionAccountingId() {
        return sessionAccountingId;
    }

    public String getRoomId() {
        return roomId;
    }

    public Calendar getStartDay() {
        return startDay;
    }

    public Calendar getFinishDay() {
        return finishDay;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof PMSSessionAccountingTO)) {
            return false;
        }
        PMSSessionAccountingTO castOther = (PMSSessionAccountingTO) other;
        return new EqualsBuilder().append(sessionAccountingId, castOther.sessionAccountingId)
                .append(roomId, castOther.roomId).append(startDay, castOther.startDay)
                .append(finishDay, castOther.finishDay).isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().append(sessionAccountingId).append(roomId).append(startDay)
                .append(finishDay).toHashCode();
    }

    @Override
    public String toString() {
        return new ToStringBuilder(this).append("sessionAccountingId", sessionAccountingId)
                .append("roomId", roomId)
                .append("startDay", startDay == null ? null : startDay.getTime())
                .append("finishDay", finishDay == null ? null : finishDay.getTime()).toString();
    }
}
