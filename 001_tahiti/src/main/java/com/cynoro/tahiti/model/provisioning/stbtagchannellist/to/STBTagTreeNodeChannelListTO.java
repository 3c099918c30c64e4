/*
 * Pairs a set-top-box tag tree node id with a channel list id as a serializable value object whose
 * equality, hash code and text form all depend on exactly those two ids.
 */
package com.cynoro.tahiti.model.provisioning.stbtagchannellist.to;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

public class STBTagTreeNodeChannelListTO implements Serializable {

    public STBTagTreeNodeChannelListTO(Long stbTagTreeNodeId, Long channelListId) {

        this.stbTagTreeNodeId = stbTagTreeNodeId;
        this.channelListId = channelListId;
    }

    public Long getStbTagTreeNodeId() {
        return stbTagTreeNodeId;
    }

    public Long getChannelListId() {
        return channelListId;
    }


    @Override
    public boolean equals(Object obj) {

        if (obj == null) {
            return false;
        }
        if (obj == this) {
            return true;
        }
        // Comparing runtime classes rather than using instanceof means a subclass instance never
        // equals an instance of this class, even when both ids match.
        if (obj.getClass() != getClass()) {
            return false;
        }

        STBTagTreeNodeChannelListTO rhs = (STBTagTreeNodeChannelListTO) obj;

        return new EqualsBuilder()
                .append(stbTagTreeNodeId, rhs.stbTagTreeNodeId)
                .append(channelListId, rhs.channelListId)
                .isEquals();
    }

    @Override
    public int hashCode() {

        // Built from the same two fields as equals, so equal objects hash alike; HashCodeBuilder
        // requires both seeds to be odd.
        return new HashCodeBuilder(27, 41).append(stbTagTreeNodeId)
                .append(channelListId).toHashCode();
    }

    @Override
    public String toString() {

        return (
                new StringBuilder("(stbTagTreeNodeId: ").append(stbTagTreeNodeId)
                        .append(" | ")
                        .append("channeListId: ").append(channelListId)
                        .append(")")).toString();
    }


    private static final long serialVersionUID = 1L;

    private Long stbTagTreeNodeId;
    private Long channelListId;


}
