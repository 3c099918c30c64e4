/*
 * Channel information for channel listings: the user-level data of ChannelUserDataTO plus the
 * current and next schedule entry. FindLanguagesAction reads the channel data of these objects to
 * collect language codes. Equality, hash code and string form add the schedule object to what
 * ChannelUserDataTO already covers.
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

public class ChannelInformationTO extends ChannelUserDataTO implements Serializable {

    private static final long serialVersionUID = 1L;

    private ScheduleCurrentNextInformationTO  scheduleCurrentNextInformationTO;

    public ChannelInformationTO(
            ChannelTO                           channelTO,
            ChannelRedefinitionTO               channelRedefinitionTO,
            ChannelDataTO                       channelDataTO,
            AccountRecordingChannelTO           accountRecordingChannelTO,
            BSSChannelAccessTO                  bssChannelAccessTO,
            ParentalRatingTO                    parentalRatingTO,
            Integer                             ratingPosition,
            boolean                             isFavorite,
            ScheduleCurrentNextInformationTO    presentFollowingInformationTO) {

        super(channelTO,
                channelRedefinitionTO,
                channelDataTO,
                accountRecordingChannelTO,
                bssChannelAccessTO,
                parentalRatingTO,
                ratingPosition,
                isFavorite);

        // Filled from the constructor parameter presentFollowingInformationTO with no null check,
        // so a channel without current and next data can carry null here.
        this.scheduleCurrentNextInformationTO = presentFollowingInformationTO;

    }

    public ScheduleCurrentNextInformationTO getScheduleCurrentNextInformationTO() {
        return this.scheduleCurrentNextInformationTO;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof ChannelInformationTO)) {
            return false;
        }
        ChannelInformationTO castOther = (ChannelInformationTO) other;
        // Both levels must match: the inherited channel and user fields through appendSuper, then
        // the schedule object through its own equals.
        return new EqualsBuilder()
        .appendSuper(super.equals(castOther))
        .append(scheduleCurrentNextInformationTO, castOther.scheduleCurrentNextInformationTO)
        .isEquals();
    }

    @Override
    public int hashCode() {
        // Combines the inherited hash with the schedule object, matching the fields used by
        // equals.
        return new HashCodeBuilder().appendSuper(super.hashCode())
                .append(scheduleCurrentNextInformationTO)
                .toHashCode();
    }

    @Override
    public String toString() {
        // Inherited fields print first, the schedule entry last.
        return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE)
        .appendSuper(super.toString())
        .append("scheduleCurrentNextInformationTO", scheduleCurrentNextInformationTO)
        .toString();
    }

}
