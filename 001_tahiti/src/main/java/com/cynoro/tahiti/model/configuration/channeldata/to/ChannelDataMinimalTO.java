/*
 * Carries a read-only snapshot of one channel's settings: identifiers, name and logo, locale
 * codes, parental rating, network PVR pause and start-over options with their time values, PVR
 * flags, access type, EPG hours and an HbbTV URL. State enters only through the long constructor,
 * since there are no setters. Two derived checks turn the pause and start-over enums into
 * booleans. equals and hashCode cover every instance field, so adding a field means extending the
 * constructor, equals, hashCode and toString together.
 */
package com.cynoro.tahiti.model.configuration.channeldata.to;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

public class ChannelDataMinimalTO {

	/**
	 * Public, static and not final, so any code can reassign these; channelType is a plain String,
	 * and nothing in this class checks it against them.
	 */
	public static String TYPE_VIDEO = "VIDEO";
	public static String TYPE_AUDIO = "AUDIO";

	/**
	 * Each reference field may be null, because the constructor stores its arguments without
	 * checks.
	 */
	private Long id;
	private String vodkatvChannelId;
	private String channelId;
	private String channelType;
	private String channelName;
	private String channelDescription;
	private String logoUrl;
	private String languageCode;
	private String countryCode;
	private Long parentalRatingId;
	private boolean active;
	private String textChannelId;
	private String casChannelId;
	/**
	 * A null value and NOT_ALLOW both read as inactive in isNetPVRPauseSupportActive.
	 */
	private NetPVRPauseSupportType netPVRPauseSupported;
	/**
	 * Pause and start-over times come as start and end pairs stored independently; nothing here
	 * checks that start precedes end.
	 */
	private Integer pauseLiveTVTGapTimeStart;
	private Integer pauseLiveTVTGapTimeEnd;
	/**
	 * Only FREE_FOR_ALL counts as active in isNetPVRStartOverSupportActive.
	 */
	private NetPVRStartOverSupportType netPVRStartOverSupported;
	private Integer startOverGapTimeStart;
	private Integer startOverGapTimeEnd;
	private String netPVRPreRollAssetId;
	private Integer netPVRFragmentSize;
	private Integer netPVRRecordTime;
	private Integer startOverDefaultTimeStart;
	private Integer startOverDefaultTimeEnd;
	/**
	 * pvrSupported is primitive and always true or false, while localPVRSupported below is a
	 * Boolean that can also be null.
	 */
	private boolean pvrSupported;
	private Boolean localPVRSupported;
	/**
	 * Stored as given and may be null; ChannelAccessType.getDefault() is not applied here.
	 */
	private ChannelAccessType accessType;
	private Integer availableEPGHours;
	private String hbbtvUrl;

	/**
	 * Leaves every reference field null and both primitive booleans false; protected access limits
	 * it to subclasses and this package.
	 */
	protected ChannelDataMinimalTO() {

	}

	/**
	 * Parameter order differs from field order in the middle: netPVRPauseSupported comes before
	 * casChannelId here, while the fields declare casChannelId first, so positional calls must
	 * follow this list.
	 */
	public ChannelDataMinimalTO(final Long id, final String vodkatvChannelId, final String channelId,
			final String channelType, final String channelName, final String channelDescription, final String logoUrl,
			final String languageCode, final String countryCode, final Long parentalRatingId, final boolean active,
			final String textChannelId, final NetPVRPauseSupportType netPVRPauseSupported, final String casChannelId,
			final Integer pauseLiveTVTGapTimeStart, final Integer pauseLiveTVTGapTimeEnd,
			final NetPVRStartOverSupportType netPVRStartOverSupported, final Integer startOverGapTimeStart,
			final Integer startOverGapTimeEnd, final String netPVRPreRollAssetId, final Integer netPVRFragmentSize,
			final Integer netPVRRecordTime, final Integer startOverDefaultTimeStart,
			final Integer startOverDefaultTimeEnd, final boolean pvrSupported, final Boolean localPVRSupported,
			final ChannelAccessType accessType, final Integer availableEPGHours, final String hbbtvUrl) {
		this.id = id;
		this.vodkatvChannelId = vodkatvChannelId;
		this.channelId = channelId;
		this.channelType = channelType;
		this.channelName = channelName;
		this.channelDescription = channelDescription;
		this.logoUrl = logoUrl;
		this.languageCode = languageCode;
		this.countryCode = countryCode;
		this.parentalRatingId = parentalRatingId;
		this.active = active;
		this.textChannelId = textChannelId;
		this.casChannelId = casChannelId;
		this.netPVRPauseSupported = netPVRPauseSupported;
		this.pauseLiveTVTGapTimeStart = pauseLiveTVTGapTimeStart;
		this.pauseLiveTVTGapTimeEnd = pauseLiveTVTGapTimeEnd;
		this.netPVRStartOverSupported = netPVRStartOverSupported;
		this.startOverGapTimeStart = startOverGapTimeStart;
		this.startOverGapTimeEnd = startOverGapTimeEnd;
		this.netPVRPreRollAssetId = netPVRPreRollAssetId;
		this.netPVRFragmentSize = netPVRFragmentSize;
		this.netPVRRecordTime = netPVRRecordTime;
		this.startOverDefaultTimeStart = startOverDefaultTimeStart;
		this.startOverDefaultTimeEnd = startOverDefaultTimeEnd;
		this.pvrSupported = pvrSupported;
		this.localPVRSupported = localPVRSupported;
		this.accessType = accessType;
		this.availableEPGHours = availableEPGHours;
		this.hbbtvUrl = hbbtvUrl;
	}

	/**
	 * Getters return the stored values directly; String, the wrapper types and the enums are
	 * immutable, so callers cannot change this object through them.
	 */
	public Long getId() {
		return this.id;
	}

	public String getVodkatvChannelId() {
		return this.vodkatvChannelId;
	}

	public String getChannelId() {
		return this.channelId;
	}

	public String getChannelType() {
		return this.channelType;
	}

	public String getChannelName() {
		return this.channelName;
	}

	public String getChannelDescription() {
		return this.channelDescription;
	}

	public String getLogoUrl() {
		return this.logoUrl;
	}

	public String getLanguageCode() {
		return this.languageCode;
	}

	public String getCountryCode() {
		return this.countryCode;
	}

	public Long getParentalRatingId() {
		return this.parentalRatingId;
	}

	public boolean isActive() {
		return this.active;
	}

	public String getTextChannelId() {
		return this.textChannelId;
	}

	public String getCasChannelId() {
		return this.casChannelId;
	}

	public NetPVRPauseSupportType getNetPVRPauseSupported() {
		return this.netPVRPauseSupported;
	}

	public Integer getPauseLiveTVTGapTimeStart() {
		return this.pauseLiveTVTGapTimeStart;
	}

	public Integer getPauseLiveTVTGapTimeEnd() {
		return this.pauseLiveTVTGapTimeEnd;
	}

	public NetPVRStartOverSupportType getNetPVRStartOverSupported() {
		return this.netPVRStartOverSupported;
	}

	public Integer getStartOverGapTimeStart() {
		return this.startOverGapTimeStart;
	}

	public Integer getStartOverGapTimeEnd() {
		return this.startOverGapTimeEnd;
	}

	public String getNetPVRPreRollAssetId() {
		return this.netPVRPreRollAssetId;
	}

	public Integer getNetPVRFragmentSize() {
		return this.netPVRFragmentSize;
	}

	public Integer getNetPVRRecordTime() {
		return this.netPVRRecordTime;
	}

	public Integer getStartOverDefaultTimeStart() {
		return this.startOverDefaultTimeStart;
	}

	public Integer getStartOverDefaultTimeEnd() {
		return this.startOverDefaultTimeEnd;
	}

	/**
	 * Reports only the pvrSupported flag; it does not consult localPVRSupported or the network PVR
	 * pause and start-over settings.
	 */
	public boolean isPvrSupported() {
		return this.pvrSupported;
	}

	/**
	 * Can return null when the constructor received null, unlike isPvrSupported.
	 */
	public Boolean getLocalPVRSupported() {
		return this.localPVRSupported;
	}

	/**
	 * True for any non-null pause setting other than NOT_ALLOW; a null setting counts as
	 * unsupported.
	 */
	public boolean isNetPVRPauseSupportActive() {
		if (this.netPVRPauseSupported != null && !this.netPVRPauseSupported.equals(NetPVRPauseSupportType.NOT_ALLOW)) {
			return true;
		}

		return false;
	}

	/**
	 * Stricter than the pause check: only FREE_FOR_ALL counts, so null and every other start-over
	 * value give false.
	 */
	public boolean isNetPVRStartOverSupportActive() {
		if (this.netPVRStartOverSupported != null
				&& this.netPVRStartOverSupported.equals(NetPVRStartOverSupportType.FREE_FOR_ALL)) {
			return true;
		}

		return false;
	}

	public ChannelAccessType getAccessType() {
		return this.accessType;
	}

	/**
	 * Returned as stored, possibly null; no default EPG window is applied.
	 */
	public Integer getAvailableEPGHours() {
		return this.availableEPGHours;
	}

	public String getHbbtvUrl() {
		return this.hbbtvUrl;
	}

	@Override
	public boolean equals(final Object other) {
		// instanceof lets a subclass instance equal a base instance when all fields match, and it
		// rejects null.
		if (!(other instanceof ChannelDataMinimalTO)) {
			return false;
		}
		final ChannelDataMinimalTO castOther = (ChannelDataMinimalTO) other;
		// The primitive fields active and pvrSupported compare by value; the rest go through
		// null-safe comparison, so two null ids count as equal.
		return new EqualsBuilder().append(this.id, castOther.id)
				.append(this.vodkatvChannelId, castOther.vodkatvChannelId)
				.append(this.channelId, castOther.channelId).append(this.channelType, castOther.channelType)
				.append(this.channelName, castOther.channelName)
				.append(this.channelDescription, castOther.channelDescription)
				.append(this.logoUrl, castOther.logoUrl)
				.append(this.languageCode, castOther.languageCode)
				.append(this.countryCode, castOther.countryCode)
				.append(this.parentalRatingId, castOther.parentalRatingId)
				.append(this.active, castOther.active)
				.append(this.textChannelId, castOther.textChannelId)
				.append(this.casChannelId, castOther.casChannelId)
				.append(this.netPVRPauseSupported, castOther.netPVRPauseSupported)
				.append(this.pauseLiveTVTGapTimeStart, castOther.pauseLiveTVTGapTimeStart)
				.append(this.pauseLiveTVTGapTimeEnd, castOther.pauseLiveTVTGapTimeEnd)
				.append(this.netPVRStartOverSupported, castOther.netPVRStartOverSupported)
				.append(this.startOverGapTimeStart, castOther.startOverGapTimeStart)
				.append(this.startOverGapTimeEnd, castOther.startOverGapTimeEnd)
				.append(this.netPVRPreRollAssetId, castOther.netPVRPreRollAssetId)
				.append(this.netPVRFragmentSize, castOther.netPVRFragmentSize)
				.append(this.netPVRRecordTime, castOther.netPVRRecordTime)
				.append(this.startOverDefaultTimeStart, castOther.startOverDefaultTimeStart)
				.append(this.startOverDefaultTimeEnd, castOther.startOverDefaultTimeEnd)
				.append(this.pvrSupported, castOther.pvrSupported)
				.append(this.localPVRSupported, castOther.localPVRSupported)
				.append(this.accessType, castOther.accessType)
				.append(this.availableEPGHours, castOther.availableEPGHours)
				.append(this.hbbtvUrl, castOther.hbbtvUrl)
				.isEquals();
	}

	@Override
	public int hashCode() {
		// Appends the same fields in the same order as equals, so equal objects get equal hash
		// codes; the builder starts from its default seeds.
		return new HashCodeBuilder().append(this.id).append(this.vodkatvChannelId).append(this.channelId)
				.append(this.channelType).append(this.channelName).append(this.channelDescription)
				.append(this.logoUrl).append(this.languageCode).append(this.countryCode)
				.append(this.parentalRatingId).append(this.active).append(this.textChannelId)
				.append(this.casChannelId).append(this.netPVRPauseSupported)
				.append(this.pauseLiveTVTGapTimeStart).append(this.pauseLiveTVTGapTimeEnd)
				.append(this.netPVRStartOverSupported).append(this.startOverGapTimeStart)
				.append(this.startOverGapTimeEnd).append(this.netPVRPreRollAssetId)
				.append(this.netPVRFragmentSize).append(this.netPVRRecordTime)
				.append(this.startOverDefaultTimeStart).append(this.startOverDefaultTimeEnd)
				.append(this.pvrSupported).append(this.localPVRSupported).append(this.accessType)
				.append(this.availableEPGHours).append(this.hbbtvUrl)
				.toHashCode();
	}

	@Override
	public String toString() {
		// appendSuper adds Object's class-name-and-identity-hash form, so two equal objects still
		// print different text; each field follows on its own line.
		return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE).appendSuper(super.toString())
				.append("id", this.id)
				.append("vodkatvChannelId", this.vodkatvChannelId)
				.append("channelId", this.channelId)
				.append("channelType", this.channelType)
				.append("channelName", this.channelName)
				.append("channelDescription", this.channelDescription)
				.append("logoUrl", this.logoUrl)
				.append("languageCode", this.languageCode)
				.append("countryCode", this.countryCode)
				.append("parentalRatingId", this.parentalRatingId)
				.append("active", this.active)
				.append("textChannelId", this.textChannelId)
				.append("casChannelId", this.casChannelId)
				.append("netPVRPauseSupported", this.netPVRPauseSupported)
				.append("pauseLiveTVTGapTimeStart", this.pauseLiveTVTGapTimeStart)
				.append("pauseLiveTVTGapTimeEnd", this.pauseLiveTVTGapTimeEnd)
				.append("netPVRStartOverSupported", this.netPVRStartOverSupported)
				.append("startOverGapTimeStart", this.startOverGapTimeStart)
				.append("startOverGapTimeEnd", this.startOverGapTimeEnd)
				.append("netPVRPreRollAssetId", this.netPVRPreRollAssetId)
				.append("netPVRFragmentSize", this.netPVRFragmentSize)
				.append("netPVRRecordTime", this.netPVRRecordTime)
				.append("startOverDefaultTimeStart", this.startOverDefaultTimeStart)
				.append("startOverDefaultTimeEnd", this.startOverDefaultTimeEnd)
				.append("pvrSupported", this.pvrSupported)
				.append("localPVRSupported", this.localPVRSupported)
				.append("accessType", this.accessType)
				.append("availableEPGHours", this.availableEPGHours)
				.append("hbbtvUrl", this.hbbtvUrl)
				.toString();
	}

}
