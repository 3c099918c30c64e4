/*
 * Pairs one channel's data with its access areas as a serializable value. Equality, hashing and
 * the text form are built from just these two fields through the commons-lang builders.
 */
package com.cynoro.tahiti.model.configuration.channelconfigfacade.to;

import com.cynoro.tahiti.model.configuration.channelaccessarea.to.ChannelAccessAreaTO;
import com.cynoro.tahiti.model.configuration.channeldata.to.ChannelDataTO;

import java.io.Serializable;
import java.util.Collection;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

/**
 * A channel's data together with the access areas (network area and tag node pairs) that
 * restrict it. An empty collection means the channel has no access area.
 */
public class ChannelDataInfoTO implements Serializable {

    private static final long serialVersionUID = 1L;

    private ChannelDataTO channelDataTO;
    /**
     * Stored as given and not copied, so a later change the caller makes to this collection shows
     * here and changes equals and hashCode.
     */
    private Collection<ChannelAccessAreaTO> channelAccessAreaTOs;

    public ChannelDataInfoTO(ChannelDataTO channelDataTO, Collection<ChannelAccessAreaTO> channelAccessAreaTOs) {
        this.channelDataTO = channelDataTO;
        this.channelAccessAreaTOs = channelAccessAreaTOs;
    }

    public ChannelDataTO getChannelDataTO() {
        return channelDataTO;
    }

    public Collection<ChannelAccessAreaTO> getChannelAccessAreaTOs() {
        return channelAccessAreaTOs;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof ChannelDataInfoTO)) {
            return false;
        }
        ChannelDataInfoTO castOther = (ChannelDataInfoTO) other;
        // EqualsBuilder treats two nulls as equal but a null and an empty collection as different,
        // and it compares the collections with their own equals, so for lists the order of the
        // access areas matters.
        return new EqualsBuilder().append(channelDataTO, castOther.channelDataTO)
                .append(channelAccessAreaTOs, castOther.channelAccessAreaTOs).isEquals();
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, so equal objects hash alike.
        return new HashCodeBuilder().append(channelDataTO).append(channelAccessAreaTOs).toHashCode();
    }

    @Override
    public String toString() {
        return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE).append("channelDataTO", channelDataTO)
                .append("channelAccessAreaTOs", channelAccessAreaTOs).toString();
    }
}
