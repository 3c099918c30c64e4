/*
 * Extends the EPG channel information with paging data for a program list: whether earlier and
 * later programs exist, a reference time, a start index and a total count. All values are fixed at
 * construction and the rest are passed up through ChannelInformationEPGTO to the classes holding
 * the program list, user data and channel data. equals, hashCode and toString each delegate to the
 * superclass first and then add the five paging fields, so two objects are equal only when every
 * level matches.
 */
package com.cynoro.tahiti.model.media.mediachannelsfacade.to;

import com.cynoro.metadata.connector.channelsfacade.to.ChannelTO;
import com.cynoro.tahiti.model.accounting.accountrecordingchannel.to.AccountRecordingChannelTO;
import com.cynoro.tahiti.model.business.purchasefacade.to.BSSChannelAccessTO;
import com.cynoro.tahiti.model.configuration.channelconfigfacade.to.ChannelRedefinitionTO;
import com.cynoro.tahiti.model.configuration.channeldata.to.ChannelDataTO;
import com.cynoro.tahiti.model.configuration.parentalrating.to.ParentalRatingTO;
import com.cynoro.util.utils.DateUtils;

import java.io.Serializable;
import java.util.Calendar;
import java.util.List;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

public class ChannelInformationEPGProgramsTO extends ChannelInformationEPGTO implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * These flags are stored as given; this class does not derive them from startIndex or
     * countTotal.
     */
    private boolean existsPrevProgram;
    private boolean existsNextProgram;
    /**
     * The Calendar is stored without a copy and returned by reference, so changing it from outside
     * also changes this object's equality and hash.
     */
    private Calendar now;
    /**
     * startIndex and countTotal are plain ints with no range check, so any values, negatives
     * included, are kept.
     */
    private int startIndex;
    private int countTotal;

    public ChannelInformationEPGProgramsTO(
            ChannelTO  channelTO,
            ChannelRedefinitionTO channelRedefinitionTO,
            ChannelDataTO        channelDataTO,
            AccountRecordingChannelTO   accountRecordingChannelTO,
            BSSChannelAccessTO                  bssChannelAccessTO,
            ParentalRatingTO                    parentalRatingTO,
            Integer                             ratingPosition,
            boolean                             isFavorite,
            List<ProgramConfigurationDetailsInformationTO> programConfigurationDetailsInformationTOs,
            boolean                             existsPrevProgram,
            boolean                             existsNextProgram,
            Calendar                            now,
            int startIndex,
            int countTotal) {

        super(channelTO,
                channelRedefinitionTO,
                channelDataTO,
                accountRecordingChannelTO,
                bssChannelAccessTO,
                parentalRatingTO,
                ratingPosition,
                isFavorite,
                programConfigurationDetailsInformationTOs);

        this.existsPrevProgram = existsPrevProgram;
        this.existsNextProgram = existsNextProgram;
        this.now = now;
        this.startIndex = startIndex;
        this.countTotal = countTotal;

    }

    public boolean getExistsPrevProgram() {
        return this.existsPrevProgram;
    }

    public boolean getExistsNextProgram() {
        return this.existsNextProgram;
    }
    public Calendar getNow(){
        return now;
    }

    public int getStartIndex() {
        return startIndex;
    }
    public int getCountTotal() {
        return countTotal;
    }            

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof ChannelInformationEPGProgramsTO)) {
            return false;
        }
        ChannelInformationEPGProgramsTO castOther = (ChannelInformationEPGProgramsTO) other;
        // appendSuper chains ChannelInformationEPGTO.equals, which chains on up to
        // ChannelDataRedefinitionTO, so the program list, user fields and both base fields are
        // compared before the paging fields.
        return new EqualsBuilder()
        .appendSuper(super.equals(other))
        .append(existsPrevProgram, castOther.existsPrevProgram)
        .append(existsNextProgram, castOther.existsNextProgram)
        .append(now, castOther.now)
        .append(startIndex, castOther.startIndex)
        .append(countTotal, castOther.countTotal)
        .isEquals();
    }

    /**
     * Mirrors equals field for field, so objects that are equal get the same hash.
     */
    @Override
    public int hashCode() {
        return new HashCodeBuilder().appendSuper(super.hashCode())
                .append(existsPrevProgram)
                .append(existsNextProgram)
                .append(now)
                .append(startIndex)
                .append(countTotal)
                .toHashCode();
    }

    @Override
    public String toString() {
        // now is formatted with DateUtils.toString rather than through Calendar's own toString.
        return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE)
        .appendSuper(super.toString())
        .append("existsPrevProgram", this.existsPrevProgram)
        .append("existsNextProgram", this.existsNextProgram)
        .append("now", DateUtils.toString(this.now))
        .append("startIndex", this.startIndex)
        .append("countTotal", this.countTotal)
        .toString();
    }

}
