/*
 * Replacement for outside code: the hotel property-management (PMS) library, which no registry
 * serves; written from its callers in this project.
 * A hotel room as the PMS knows it: its id and its description.
 */
package com.interoud.pms.to;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

import java.io.Serializable;

public class PMSRoomTO implements Serializable {

    private static final long serialVersionUID = 1L;

    private String roomId;
    private String description;

    public PMSRoomTO(String roomId, String description) {
        this.roomId = roomId;
        this.description = description;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof PMSRoomTO)) {
            return false;
        }
        PMSRoomTO castOther = (PMSRoomTO) other;
        return new EqualsBuilder().append(roomId, castOther.roomId)
                .append(description, castOther.description).isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().append(roomId).append(description).toHashCode();
    }

    @Override
    public String toString() {
        return new ToStringBuilder(this).append("roomId", roomId)
                .append("description", description).toString();
    }
}
