/*
 * Extends the minimal channel row with its categories and play infos, with a setter for each so
 * either can be replaced after construction. Equality and hashing work by reflection over every
 * non-static, non-transient field of this class and its superclasses except id. The text form adds
 * the two collections after the superclass's own.
 */
package com.cynoro.tahiti.model.configuration.channeldata.to;

import java.util.Collection;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

/**
 * Row of the ChannelData table with the channel categories and the play infos of the channel.
 * The channel settings are those of ChannelDataMinimalTO; the two collections are stored as given.
 */
public class ChannelDataTO extends ChannelDataMinimalTO {

	private Collection<ChannelCategoryTO> channelCategoryTOs;
	private Collection<ChannelDataPlayInfoTO> channelDataPlayInfoTOs;

	/**
	 * Parameter order follows ChannelDataMinimalTO, with channelCategoryTOs before
	 * availableEPGHours and channelDataPlayInfoTOs last.
	 */
	public ChannelDataTO(final Long id, final String vodkatvChannelId, final String channelId,
			final String channelType, final String channelName, final String channelDescription, final String logoUrl,
			final String languageCode, final String countryCode, final Long parentalRatingId, final boolean active,
			final String textChannelId, final NetPVRPauseSupportType netPVRPauseSupported, final String casChannelId,
			final Integer pauseLiveTVTGapTimeStart, final Integer pauseLiveTVTGapTimeEnd,
			final NetPVRStartOverSupportType netPVRStartOverSupported, final Integer startOverGapTimeStart,
			final Integer startOverGapTimeEnd, final String netPVRPreRollAssetId, final Integer netPVRFragmentSize,
			final Integer netPVRRecordTime, final Integer startOverDefaultTimeStart,
			final Integer startOverDefaultTimeEnd, final boolean pvrSupported, final Boolean localPVRSupported,
			final ChannelAccessType accessType, final Collection<ChannelCategoryTO> channelCategoryTOs,
			final Integer availableEPGHours, final String hbbtvUrl,
			final Collection<ChannelDataPlayInfoTO> channelDataPlayInfoTOs) {
		// The superclass receives the other 29 settings; the two collections stay in this class
		// and are not passed up.
		super(id, vodkatvChannelId, channelId, channelType, channelName, channelDescription, logoUrl,
				languageCode, countryCode, parentalRatingId, active, textChannelId, netPVRPauseSupported,
				casChannelId, pauseLiveTVTGapTimeStart, pauseLiveTVTGapTimeEnd, netPVRStartOverSupported,
				startOverGapTimeStart, startOverGapTimeEnd, netPVRPreRollAssetId, netPVRFragmentSize,
				netPVRRecordTime, startOverDefaultTimeStart, startOverDefaultTimeEnd, pvrSupported,
				localPVRSupported, accessType, availableEPGHours, hbbtvUrl);
		this.channelCategoryTOs = channelCategoryTOs;
		this.channelDataPlayInfoTOs = channelDataPlayInfoTOs;
	}

	public Collection<ChannelCategoryTO> getChannelCategoryTOs() {
		return this.channelCategoryTOs;
	}

	/**
	 * Replaces the categories by reference; the new collection then takes part in equals and
	 * hashCode.
	 */
	public void setChannelCategoryTOs(Collection<ChannelCategoryTO> channelCategoryTOs) {
		this.channelCategoryTOs = channelCategoryTOs;
	}

	public Collection<ChannelDataPlayInfoTO> getChannelDataPlayInfoTOs() {
		return this.channelDataPlayInfoTOs;
	}

	public void setChannelDataPlayInfoTOs(Collection<ChannelDataPlayInfoTO> channelDataPlayInfoTOs) {
		this.channelDataPlayInfoTOs = channelDataPlayInfoTOs;
	}

	/**
	 * Compares every field but the id, which the DAO's create generates anew: a channel read back
	 * equals the one that was stored, with the same settings and collections.
	 */
	@Override
	public boolean equals(final Object other) {
		// A ChannelDataMinimalTO, or any other type, returns false here before reflection starts.
		if (!(other instanceof ChannelDataTO)) {
			return false;
		}
		// Passing false for testTransients skips transient fields, and a null reflectUpToClass
		// walks every superclass, so the settings declared in ChannelDataMinimalTO are compared
		// too; the excluded name drops id wherever it is declared.
		return EqualsBuilder.reflectionEquals(this, other, false, null, new String[] {"id"});
	}

	@Override
	public int hashCode() {
		// Leaves out the same id field as equals, so two channels that differ only in id hash
		// alike.
		return HashCodeBuilder.reflectionHashCode(this, new String[] {"id"});
	}

	@Override
	public String toString() {
		// appendSuper puts the superclass's text before the two collections, so the channel
		// settings appear first.
		return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE).appendSuper(super.toString())
				.append("channelCategoryTOs", this.channelCategoryTOs)
				.append("channelDataPlayInfoTOs", this.channelDataPlayInfoTOs)
				.toString();
	}

}
