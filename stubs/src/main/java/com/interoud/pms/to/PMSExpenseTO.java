/*
 * Replacement for outside code: the hotel property-management (PMS) library, which no registry
 * serves; written from its callers in this project.
 * One line of a guest's bill in the PMS: the stay, the room, what was charged, the amount,
 * whether the guest is shown the line and when it was charged.
 */
package com.interoud.pms.to;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

import java.io.Serializable;
import java.util.Calendar;

public class PMSExpenseTO implements Serializable {

    private static final long serialVersionUID = 1L;

    private String sessionAccountingId;
    private String roomNumber;
    private String description;
    private float amount;
    private boolean display;
    private Calendar date;

    public PMSExpenseTO(String sessionAccountingId, String roomNumber, String description,
            float amount, boolean display, Calendar date) {
        this.sessionAccountingId = sessionAccountingId;
        this.roomNumber = roomNumber;
        this.description = description;
        this.amount = amount;
        this.display = display;
        this.date = date;
    }

    public String getSessionAccountingId() {
        return sessionAccountingId;
    }

    public String getRoomNumber() {
        return roomNumber;
    }

    public String getDescription() {
        return description;
    }

    public float getAmount() {
        return amount;
    }

    public boolean getDisplay() {
        return display;
    }

    public Calendar getDate() {
        return date;
    }

    @Override
    public boolean equals(Object other) {
        if (other == null || other.getClass() != getClass()) {
            return false;
        }
        PMSExpenseTO castOther = (PMSExpenseTO) other;
        return new EqualsBuilder().append(sessionAccountingId, castOther.sessionAccountingId)
                .append(roomNumber, castOther.roomNumber)
                .append(description, castOther.description).append(amount, castOther.amount)
                .append(display, castOther.display).append(date, castOther.date).isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().append(sessionAccountingId).append(roomNumber)
                .append(description).append(amount).append(display).append(date).toHashCode();
    }

    @Override
    public String toString() {
        return new ToStringBuilder(this).append("sessionAccountingId", sessionAccountingId)
                .append("roomNumber", roomNumber).append("description", description)
                .append("amount", amount).append("display", display)
                .append("date", date == null ? null : date.getTime()).toString();
    }
}
