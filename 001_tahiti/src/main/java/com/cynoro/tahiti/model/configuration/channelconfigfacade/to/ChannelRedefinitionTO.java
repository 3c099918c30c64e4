/*
 * Holds one channel's presentation for a device as a serializable value. It has three setters, so
 * a redefinition built from a rule or a channel list can later take a new vodkatv channel id,
 * number or visibility. Equality, hashing and the text form cover all seven fields, including the
 * id and the rule property id.
 */
package com.cynoro.tahiti.model.configuration.channelconfigfacade.to;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

/**
 * How one channel is shown to a device: its number, its visibility and, when a rule redefines
 * them, the ip and port that replace the channel's own. The number and the visibility are set
 * again once the device's own channel numbers and visibilities are applied.
 */
public class ChannelRedefinitionTO implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Transforms fills this with the id of a channel list item.
     */
    private Long channelRedefinitionId;
    /**
     * Null when Transforms builds the redefinition from a channel list.
     */
    private Long rulePropertyId;
    private String vodkatvChannelId;
    private Integer channelNumber;
    private String newIp;
    private Integer newPort;
    /**
     * A Boolean, so it can be null as well as true or false; EqualsBuilder then matches a null
     * only against another null.
     */
    private Boolean visible;

    public ChannelRedefinitionTO(Long channelRedefinitionId, Long rulePropertyId, String vodkatvChannelId,
            Integer channelNumber, String newIp, Integer newPort, Boolean visible) {
        this.channelRedefinitionId = channelRedefinitionId;
        this.rulePropertyId = rulePropertyId;
        this.vodkatvChannelId = vodkatvChannelId;
        this.channelNumber = channelNumber;
        this.newIp = newIp;
        this.newPort = newPort;
        this.visible = visible;
    }

    public Long getChannelRedefinitionId() {
        return channelRedefinitionId;
    }

    public Long getRulePropertyId() {
        return rulePropertyId;
    }

    public String getVodkatvChannelId() {
        return vodkatvChannelId;
    }

    /**
     * The setters change fields that equals and hashCode read, so an instance must not be changed
     * while it is a key in a hash map or an element of a hash set.
     */
    public void setVodkatvChannelId(String vodkatvChannelId) {
        this.vodkatvChannelId = vodkatvChannelId;
    }

    public Integer getChannelNumber() {
        return channelNumber;
    }

    public void setChannelNumber(Integer channelNumber) {
        this.channelNumber = channelNumber;
    }

    public String getNewIp() {
        return newIp;
    }

    public Integer getNewPort() {
        return newPort;
    }

    public Boolean getVisible() {
        return visible;
    }

    public void setVisible(Boolean visible) {
        this.visible = visible;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof ChannelRedefinitionTO)) {
            return false;
        }
        ChannelRedefinitionTO castOther = (ChannelRedefinitionTO) other;
        // Every field takes part, so two redefinitions of the same channel that differ only in
        // number or visibility are not equal.
        return new EqualsBuilder().append(channelRedefinitionId, castOther.channelRedefinitionId)
                .append(rulePropertyId, castOther.rulePropertyId)
                .append(vodkatvChannelId, castOther.vodkatvChannelId)
                .append(channelNumber, castOther.channelNumber).append(newIp, castOther.newIp)
                .append(newPort, castOther.newPort).append(visible, castOther.visible).isEquals();
    }

    @Override
    public int hashCode() {
        // Appends the same seven fields in the same order as equals, which keeps the hash codes of
        // equal objects equal.
        return new HashCodeBuilder().append(channelRedefinitionId).append(rulePropertyId)
                .append(vodkatvChannelId).append(channelNumber).append(newIp).append(newPort)
                .append(visible).toHashCode();
    }

    @Override
    public String toString() {
        return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE)
                .append("channelRedefinitionId", channelRedefinitionId)
                .append("rulePropertyId", rulePropertyId).append("vodkatvChannelId", vodkatvChannelId)
                .append("channelNumber", channelNumber).append("newIp", newIp).append("newPort", newPort)
                .append("visible", visible).toString();
    }
}
