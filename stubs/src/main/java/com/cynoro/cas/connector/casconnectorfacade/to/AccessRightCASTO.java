/*
 * Replacement for outside code that no registry serves (the conditional access (CAS) connector):
 * written from its callers in this project.
 * An access right of the CAS: its id, validity and the channels it opens.
 */
package com.cynoro.cas.connector.casconnectorfacade.to;

import java.io.Serializable;
import java.util.Calendar;
import java.util.List;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class AccessRightCASTO implements Serializable {

    private static final long serialVersionUID = 1L;

    private String accessRightId;
    private Calendar startTime;
    private Calendar finishTime;
    private List<ChannelCASTO> channels;

    public String getAccessRightId() {
        return accessRightId;
    }

    public void setAccessRightId(String accessRightId) {
        this.accessRightId = accessRightId;
    }

    public void setStartTime(Calendar startTime) {
        this.startTime = startTime;
    }

    public void setFinishTime(Calendar finishTime) {
        this.finishTime = finishTime;
    }

    public void setChannels(List<ChannelCASTO> channels) {
        this.channels = channels;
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
