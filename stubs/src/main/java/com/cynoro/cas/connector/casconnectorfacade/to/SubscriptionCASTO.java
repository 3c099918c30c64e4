/*
 * Replacement for outside code that no registry serves (the conditional access (CAS) connector):
 * written from its callers in this project.
 * A subscription (product) of the CAS: its id, name, validity and the channels it opens.
 */
package com.cynoro.cas.connector.casconnectorfacade.to;

import java.io.Serializable;
import java.util.Calendar;
import java.util.List;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class SubscriptionCASTO implements Serializable {

    private static final long serialVersionUID = 1L;

    private String subscriptionId;
    private String name;
    private Calendar startTime;
    private Calendar finishTime;
    private List<ChannelCASTO> channels;

    public SubscriptionCASTO(String subscriptionId, String name, Calendar startTime,
            Calendar finishTime, List<ChannelCASTO> channels) {
        this.subscriptionId = subscriptionId;
        this.name = name;
        this.startTime = startTime;
        this.finishTime = finishTime;
        this.channels = channels;
    }

    public String getSubscriptionId() {
        return subscriptionId;
    }

    public List<ChannelCASTO> getChannels() {
        return channels;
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
