/*
 * Adds per-user channel data to the redefinition and channel-data pair of
 * ChannelDataRedefinitionTO. It holds the channel from the metadata connector, the account's
 * recording-channel entry, BSS access data, the parental rating, a rating position and a favourite
 * flag. The information classes in this package extend it and pass these values up through their
 * constructors. Every field is set once in the constructor and only read afterwards, because the
 * class has getters but no setters.
 */
package com.cynoro.tahiti.model.media.mediachannelsfacade.to;

import com.cynoro.metadata.connector.channelsfacade.to.ChannelTO;
import com.cynoro.tahiti.model.accounting.accountrecordingchannel.to.AccountRecordingChannelTO;
import com.cynoro.tahiti.model.business.purchasefacade.to.BSSChannelAccessTO;
import com.cynoro.tahiti.model.configuration.channelconfigfacade.to.ChannelRedefinitionTO;
import com.cynoro.tahiti.model.configuration.channeldata.to.ChannelDataTO;
import com.cynoro.tahiti.model.configuration.parentalrating.to.ParentalRatingTO;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

public class ChannelUserDataTO extends ChannelDataRedefinitionTO implements Serializable {

    private static final long serialVersionUID = 1L;

    private ChannelTO channelTO;
    private AccountRecordingChannelTO accountRecordingChannelTO;
    private BSSChannelAccessTO bssChannelAccessTO;
    private ParentalRatingTO parentalRatingTO;
    /**
     * May be null; EqualsBuilder treats two null positions as equal.
     */
    private Integer ratingPosition;
    private boolean isFavorite;

    public ChannelUserDataTO(
            ChannelTO  channelTO,
            ChannelRedefinitionTO channelRedefinitionTO,
            ChannelDataTO        channelDataTO,
            AccountRecordingChannelTO   accountRecordingChannelTO,
            BSSChannelAccessTO                  bssChannelAccessTO,
            ParentalRatingTO                    parentalRatingTO,
            Integer                             ratingPosition,
            boolean isFavorite) {

        // The redefinition and channel data go to the base class; the other six values are held
        // here.
        super(channelRedefinitionTO,
                channelDataTO);

        this.channelTO = channelTO;
        this.accountRecordingChannelTO = accountRecordingChannelTO;
        this.bssChannelAccessTO = bssChannelAccessTO;
        this.parentalRatingTO = parentalRatingTO;
        this.ratingPosition = ratingPosition;
        this.isFavorite = isFavorite;
    }

    public ChannelTO getChannelTO() {
        return this.channelTO;
    }

    public AccountRecordingChannelTO getAccountRecordingChannelTO() {
        return this.accountRecordingChannelTO;
    }

    public BSSChannelAccessTO getBssChannelAccessTO() {
        return this.bssChannelAccessTO;
    }

    public ParentalRatingTO getParentalRatingTO() {
        return this.parentalRatingTO;
    }

    public Integer getRatingPosition() {
        return this.ratingPosition;
    }

    /**
     * Named getIsFavorite rather than isFavorite, so bean introspection sees a property called
     * isFavorite.
     */
    public boolean getIsFavorite() {
        return this.isFavorite;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof ChannelUserDataTO)) {
            return false;
        }
        ChannelUserDataTO castOther = (ChannelUserDataTO) other;
        // super.equals checks the two base fields and the six fields here follow, so all eight
        // must match; the boolean goes through EqualsBuilder's primitive append.
        return new EqualsBuilder()
        .appendSuper(super.equals(other))
        .append(channelTO, castOther.channelTO)
        .append(accountRecordingChannelTO, castOther.accountRecordingChannelTO)
        .append(bssChannelAccessTO, castOther.bssChannelAccessTO)
        .append(parentalRatingTO, castOther.parentalRatingTO)
        .append(ratingPosition, castOther.ratingPosition)
        .append(isFavorite, castOther.isFavorite)
        .isEquals();
    }

    @Override
    public int hashCode() {
        // Hashes the same eight values as equals, in the same order, so equal objects hash alike.
        return new HashCodeBuilder().appendSuper(super.hashCode())
                .append(channelTO)
                .append(accountRecordingChannelTO)
                .append(bssChannelAccessTO)
                .append(parentalRatingTO)
                .append(ratingPosition)
                .append(isFavorite)
                .toHashCode();
    }

    @Override
    public String toString() {
        // The recording-channel entry is printed under the label accountName, so log output shows
        // that label rather than the field name.
        return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE)
        .appendSuper(super.toString())
        .append("channelTO", channelTO)
        .append("accountName", accountRecordingChannelTO)
        .append("bssChannelAccessTO", bssChannelAccessTO)
        .append("parentalRatingTO", parentalRatingTO)
        .append("ratingPosition", ratingPosition)
        .append("isFavorite", isFavorite)
        .toString();
    }

}
