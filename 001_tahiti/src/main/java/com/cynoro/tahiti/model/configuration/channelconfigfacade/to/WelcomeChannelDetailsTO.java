/*
 * Pairs a welcome channel with its channel data as a serializable value;
 * FindWelcomeChannelsDetailsAction builds one for each welcome channel whose channel it finds.
 * Equality, hashing and the text form use just these two parts.
 */
package com.cynoro.tahiti.model.configuration.channelconfigfacade.to;

import com.cynoro.tahiti.model.configuration.channeldata.to.ChannelDataTO;
import com.cynoro.tahiti.model.configuration.welcomechannel.to.WelcomeChannelTO;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

/**
 * A welcome channel (the channel shown first for a locale) with the data of the channel it names.
 */
public class WelcomeChannelDetailsTO implements Serializable {

    private static final long serialVersionUID = 1L;

    private WelcomeChannelTO welcomeChannelTO;
    private ChannelDataTO channelDataTO;

    /**
     * Keeps both references as given; FindWelcomeChannelsDetailsAction passes the channel data
     * exactly as the DAO returned it.
     */
    public WelcomeChannelDetailsTO(WelcomeChannelTO welcomeChannelTO, ChannelDataTO channelDataTO) {
        this.welcomeChannelTO = welcomeChannelTO;
        this.channelDataTO = channelDataTO;
    }

    public WelcomeChannelTO getWelcomeChannelTO() {
        return welcomeChannelTO;
    }

    public ChannelDataTO getChannelDataTO() {
        return channelDataTO;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof WelcomeChannelDetailsTO)) {
            return false;
        }
        WelcomeChannelDetailsTO castOther = (WelcomeChannelDetailsTO) other;
        // Both parts are compared with their own equals, so the result depends on how
        // WelcomeChannelTO and ChannelDataTO define equality; ChannelDataTO's leaves out its id.
        return new EqualsBuilder().append(welcomeChannelTO, castOther.welcomeChannelTO)
                .append(channelDataTO, castOther.channelDataTO).isEquals();
    }

    @Override
    public int hashCode() {
        // Hashes the same two parts as equals, so equal details hash alike.
        return new HashCodeBuilder().append(welcomeChannelTO).append(channelDataTO).toHashCode();
    }

    @Override
    public String toString() {
        return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE).append("welcomeChannelTO", welcomeChannelTO)
                .append("channelDataTO", channelDataTO).toString();
    }
}
