/*
 * Value object for one ChannelVisibility row, filled entirely by the constructor and read only
 * through getters, since it has no setters. equals and hashCode cover all five fields including
 * id, so the TO passed to create and the one create returns are unequal. deviceId and accountId
 * may each be null, because the DAO stores and reads them as NULL.
 */
package com.cynoro.tahiti.model.provisioning.channelvisibility.to;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

public class ChannelVisibilityTO {
	private Long id;
	private String vodkatvChannelId;
	private Long deviceId;
	private Long accountId;
	private boolean visible;

	/**
	 * The first argument is stored as id: the value getId returns, which the DAO sets to the
	 * generated key.
	 */
	public ChannelVisibilityTO(Long stbChannelVisibilityId,
			String vodkatvChannelId, Long deviceId, Long accountId,
			boolean visible) {
		this.id = stbChannelVisibilityId;
		this.vodkatvChannelId = vodkatvChannelId;
		this.deviceId = deviceId;
		this.accountId = accountId;
		this.visible = visible;
	}

	public Long getId() {
		return this.id;
	}

	public String getVodkatvChannelId() {
		return this.vodkatvChannelId;
	}

	public Long getDeviceId() {
		return this.deviceId;
	}

	public Long getAccountId() {
		return this.accountId;
	}

	public boolean getVisible() {
		return this.visible;
	}

	public String toString() {
		return new String(new StringBuilder()
				.append("getStbChannelVisibilityId = ").append(this.id)
				.append(" | ").append("vodkatvChannelId = ")
				.append(this.vodkatvChannelId).append(" | ")
				.append("deviceId = ").append(this.deviceId).append(" | ")
				.append("accountId = ").append(this.accountId).append(" | ")
				.append("visible = ").append(this.visible).toString());
	}

	public boolean equals(Object object) {
		if (object == null) return false;
        if (object == this) return true;
        // Comparing exact classes rather than using instanceof keeps equals symmetric, so a
        // subclass instance never equals a plain ChannelVisibilityTO.
        if (object.getClass() != getClass()) return false;

        ChannelVisibilityTO channelVisibilityTO = (ChannelVisibilityTO) object;

        return new EqualsBuilder()
        	.append(this.id, channelVisibilityTO.getId())
        	.append(this.vodkatvChannelId, channelVisibilityTO.getVodkatvChannelId())
            .append(this.deviceId, channelVisibilityTO.getDeviceId())
            .append(this.accountId, channelVisibilityTO.getAccountId())
            .append(this.visible, channelVisibilityTO.getVisible())
            .isEquals();
	}

	/**
	 * Hashes the same five fields that equals compares, in the same order, so equal TOs always
	 * give equal hash codes.
	 */
	public int hashCode() {
		return new HashCodeBuilder()
			.append(this.id)
			.append(this.vodkatvChannelId)
			.append(this.deviceId)
			.append(this.accountId)
			.append(this.visible)
			.toHashCode();
	}
}
