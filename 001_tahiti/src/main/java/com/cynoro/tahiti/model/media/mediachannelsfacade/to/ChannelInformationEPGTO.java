/*
 * Channel information for EPG views: the user-level channel data of ChannelUserDataTO plus a list
 * of program configuration details. It sits between ChannelUserDataTO and
 * ChannelInformationEPGProgramsTO, which adds paging fields. The list is stored and returned as
 * given, so equality and hashing follow its current contents.
 */
package com.cynoro.tahiti.model.media.mediachannelsfacade.to;

import com.cynoro.metadata.connector.channelsfacade.to.ChannelTO;
import com.cynoro.tahiti.model.accounting.accountrecordingchannel.to.AccountRecordingChannelTO;
import com.cynoro.tahiti.model.business.purchasefacade.to.BSSChannelAccessTO;
import com.cynoro.tahiti.model.configuration.channelconfigfacade.to.ChannelRedefinitionTO;
import com.cynoro.tahiti.model.configuration.channeldata.to.ChannelDataTO;
import com.cynoro.tahiti.model.configuration.parentalrating.to.ParentalRatingTO;

import java.io.Serializable;
import java.util.List;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

public class ChannelInformationEPGTO extends ChannelUserDataTO implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<ProgramConfigurationDetailsInformationTO> programConfigurationDetailsInformationTOs;

    public ChannelInformationEPGTO(
            ChannelTO                           channelTO,
            ChannelRedefinitionTO               channelRedefinitionTO,
            ChannelDataTO                       channelDataTO,
            AccountRecordingChannelTO           accountRecordingChannelTO,
            BSSChannelAccessTO                  bssChannelAccessTO,
            ParentalRatingTO                    parentalRatingTO,
            Integer                             ratingPosition,
            boolean                             isFavorite,
            List<ProgramConfigurationDetailsInformationTO> programConfigurationDetailsInformationTOs) {

        super(channelTO,
                channelRedefinitionTO,
                channelDataTO,
                accountRecordingChannelTO,
                bssChannelAccessTO,
                parentalRatingTO,
                ratingPosition,
                isFavorite);

        // No copy or null check is made; a null list is kept, and EqualsBuilder treats two null
        // lists as equal.
        this.programConfigurationDetailsInformationTOs = programConfigurationDetailsInformationTOs;

    }

    public List<ProgramConfigurationDetailsInformationTO> getProgramConfigurationDetailsInformationTOs() {
        return this.programConfigurationDetailsInformationTOs;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof ChannelInformationEPGTO)) {
            return false;
        }
        ChannelInformationEPGTO castOther = (ChannelInformationEPGTO) other;
        // EqualsBuilder compares the lists with List.equals, which depends on order, so lists [A,
        // B] and [B, A] make two otherwise equal objects differ.
        return new EqualsBuilder()
        .appendSuper(super.equals(castOther))
        .append(programConfigurationDetailsInformationTOs, castOther.programConfigurationDetailsInformationTOs)
        .isEquals();
    }

    @Override
    public int hashCode() {
        // The list's own hashCode is used, which agrees with the List.equals check in equals.
        return new HashCodeBuilder().appendSuper(super.hashCode())
                .append(programConfigurationDetailsInformationTOs)
                .toHashCode();
    }

    @Override
    public String toString() {
        // The super part prints every inherited field before the program list.
        return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE)
        .appendSuper(super.toString())
        .append("programConfigurationDetailsInformationTOs", programConfigurationDetailsInformationTOs)
        .toString();
    }

}
