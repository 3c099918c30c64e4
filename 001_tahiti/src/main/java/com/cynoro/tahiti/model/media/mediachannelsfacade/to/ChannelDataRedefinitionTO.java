/*
 * Pairs a channel redefinition with its channel data and is the base of the channel transfer
 * objects in this package, which extend it with user and schedule data. Both values are set in the
 * constructor and only read afterwards. Equality, hash code and string form are built with Commons
 * Lang builders over the two fields.
 */
package com.cynoro.tahiti.model.media.mediachannelsfacade.to;

import com.cynoro.tahiti.model.configuration.channelconfigfacade.to.ChannelRedefinitionTO;
import com.cynoro.tahiti.model.configuration.channeldata.to.ChannelDataTO;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

public class ChannelDataRedefinitionTO implements Serializable {

    private static final long serialVersionUID = 1L;


    private ChannelRedefinitionTO   channelRedefinitionTO;
    private ChannelDataTO           channelDataTO;

    public ChannelDataRedefinitionTO(
            ChannelRedefinitionTO   channelRedefinitionTO,
            ChannelDataTO           channelDataTO) {

        this.channelRedefinitionTO = channelRedefinitionTO;
        this.channelDataTO = channelDataTO;

    }

    public ChannelRedefinitionTO getChannelRedefinitionTO() {

        return channelRedefinitionTO;

    }

    public ChannelDataTO getChannelDataTO() {

        return channelDataTO;

    }

    /**
     * A null argument fails instanceof and returns false; for any ChannelDataRedefinitionTO,
     * subclasses included, only these two fields are compared here.
     */
    @Override
    public boolean equals(Object other) {

        if (!(other instanceof ChannelDataRedefinitionTO)) {

            return false;

        }

        ChannelDataRedefinitionTO castOther = (ChannelDataRedefinitionTO) other;

        return new EqualsBuilder().append(this.channelRedefinitionTO,
                castOther.channelRedefinitionTO).append(this.channelDataTO,
                        castOther.channelDataTO).isEquals();

    }

    /**
     * Hashes the same two fields that equals compares, so equal objects get equal hash codes.
     */
    @Override
    public int hashCode() {

        return new HashCodeBuilder().append(channelRedefinitionTO)
                .append(channelDataTO).toHashCode();

    }

    @Override
    public String toString() {

        // appendSuper adds Object's toString, the class name and identity hash, ahead of the two
        // fields.
        return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE)
        .appendSuper(super.toString())
        .append("channelRedefinitionTO", channelRedefinitionTO)
        .append("channelDataTO", channelDataTO).toString();

    }
}
