/*
 * Carries one play info of a channel as a value object. The public constructor fills all seventeen
 * fields. Only the five collections (video pids, audio pids, source URIs, origin and edge server
 * groups) have setters, so they are the only fields that can change after construction. equals,
 * hashCode and toString walk the same seventeen fields in the same order through the commons-lang
 * builders.
 */
package com.cynoro.tahiti.model.configuration.channeldata.to;

import com.cynoro.tahiti.model.configuration.videoservergroup.to.VideoServerGroupTO;

import java.util.Collection;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

/**
 * How a channel is played on one device type: a row of the ChannelDataPlayInfo table with its
 * video pids, audio pids, source URIs and origin and edge video server groups. A position of -1
 * on create means after the last play info of the channel.
 */
public class ChannelDataPlayInfoTO {

	private Long channelDataPlayInfoId;

	private String vodkatvChannelId;

	private Long deviceTypeId;

	/**
	 * A primitive int, so unlike the other scalar fields it cannot be null; an object from the
	 * protected constructor starts at 0, and EqualsBuilder and HashCodeBuilder take it through
	 * their int overloads.
	 */
	private int position;

	private String channelUrl;

	private String aclChannelId;

	private String aclChannelProtocol;

	/**
	 * preBufferMillis and preBufferNetPVRMillis are Integer, so null and 0 are different values
	 * for equality and hashing.
	 */
	private Integer preBufferMillis;

	private String netPVRUrl;

	private String netPVRChannelName;

	private Integer preBufferNetPVRMillis;

	/**
	 * The five collections are held by reference: neither the constructor nor the setters copy
	 * them, so a later change the caller makes to one shows through the getters.
	 */
	private Collection<ChannelVideoPidTO> channelVideoPidTOs;

	private Collection<ChannelAudioPidTO> channelAudioPidTOs;

	private Collection<ChannelSourceURITO> channelSourceURIs;

	private String streamName;

	private Collection<VideoServerGroupTO> videoServerGroupsOrigin;

	private Collection<VideoServerGroupTO> videoServerGroupsEdge;

	/**
	 * Leaves every field null, 0 or empty; for subclasses only.
	 */
	protected ChannelDataPlayInfoTO() {
	}

	/**
	 * Parameters follow the field order: the pid and URI collections come before streamName, and
	 * the two server group collections come last. No argument is checked, so a null is stored as
	 * given for any object field.
	 */
	public ChannelDataPlayInfoTO(Long channelDataPlayInfoId, String vodkatvChannelId,
			Long deviceTypeId, int position, String channelUrl, String aclChannelId,
			String aclChannelProtocol, Integer preBufferMillis, String netPVRUrl,
			String netPVRChannelName, Integer preBufferNetPVRMillis,
			Collection<ChannelVideoPidTO> channelVideoPidTOs,
			Collection<ChannelAudioPidTO> channelAudioPidTOs,
			Collection<ChannelSourceURITO> channelSourceURIs, String streamName,
			Collection<VideoServerGroupTO> videoServerGroupsOrigin,
			Collection<VideoServerGroupTO> videoServerGroupsEdge) {
		this.channelDataPlayInfoId = channelDataPlayInfoId;
		this.vodkatvChannelId = vodkatvChannelId;
		this.deviceTypeId = deviceTypeId;
		this.position = position;
		this.channelUrl = channelUrl;
		this.aclChannelId = aclChannelId;
		this.aclChannelProtocol = aclChannelProtocol;
		this.preBufferMillis = preBufferMillis;
		this.netPVRUrl = netPVRUrl;
		this.netPVRChannelName = netPVRChannelName;
		this.preBufferNetPVRMillis = preBufferNetPVRMillis;
		this.channelVideoPidTOs = channelVideoPidTOs;
		this.channelAudioPidTOs = channelAudioPidTOs;
		this.channelSourceURIs = channelSourceURIs;
		this.streamName = streamName;
		this.videoServerGroupsOrigin = videoServerGroupsOrigin;
		this.videoServerGroupsEdge = videoServerGroupsEdge;
	}

	public Long getChannelDataPlayInfoId() {
		return this.channelDataPlayInfoId;
	}

	public String getVodkatvChannelId() {
		return this.vodkatvChannelId;
	}

	public Long getDeviceTypeId() {
		return this.deviceTypeId;
	}

	public int getPosition() {
		return this.position;
	}

	public String getChannelUrl() {
		return this.channelUrl;
	}

	public String getAclChannelId() {
		return this.aclChannelId;
	}

	public String getAclChannelProtocol() {
		return this.aclChannelProtocol;
	}

	public Integer getPreBufferMillis() {
		return this.preBufferMillis;
	}

	public String getNetPVRUrl() {
		return this.netPVRUrl;
	}

	public String getNetPVRChannelName() {
		return this.netPVRChannelName;
	}

	public Integer getPreBufferNetPVRMillis() {
		return this.preBufferNetPVRMillis;
	}

	public Collection<ChannelVideoPidTO> getChannelVideoPidTOs() {
		return this.channelVideoPidTOs;
	}

	/**
	 * Replaces the whole collection rather than merging into it; since equals and hashCode read
	 * it, an instance must not be changed this way while it sits in a hash set or serves as a map
	 * key.
	 */
	public void setChannelVideoPidTOs(Collection<ChannelVideoPidTO> channelVideoPidTOs) {
		this.channelVideoPidTOs = channelVideoPidTOs;
	}

	public Collection<ChannelAudioPidTO> getChannelAudioPidTOs() {
		return this.channelAudioPidTOs;
	}

	public void setChannelAudioPidTOs(Collection<ChannelAudioPidTO> channelAudioPidTOs) {
		this.channelAudioPidTOs = channelAudioPidTOs;
	}

	public Collection<ChannelSourceURITO> getChannelSourceURIs() {
		return this.channelSourceURIs;
	}

	public void setChannelSourceURIs(Collection<ChannelSourceURITO> channelSourceURIs) {
		this.channelSourceURIs = channelSourceURIs;
	}

	public String getStreamName() {
		return this.streamName;
	}

	public Collection<VideoServerGroupTO> getVideoServerGroupsOrigin() {
		return this.videoServerGroupsOrigin;
	}

	public void setVideoServerGroupsOrigin(Collection<VideoServerGroupTO> videoServerGroupsOrigin) {
		this.videoServerGroupsOrigin = videoServerGroupsOrigin;
	}

	public Collection<VideoServerGroupTO> getVideoServerGroupsEdge() {
		return this.videoServerGroupsEdge;
	}

	public void setVideoServerGroupsEdge(Collection<VideoServerGroupTO> videoServerGroupsEdge) {
		this.videoServerGroupsEdge = videoServerGroupsEdge;
	}

	@Override
	public boolean equals(Object other) {
		// instanceof lets a subclass instance pass, and only the fields declared here are
		// compared.
		if (!(other instanceof ChannelDataPlayInfoTO)) {
			return false;
		}
		ChannelDataPlayInfoTO castOther = (ChannelDataPlayInfoTO) other;
		// append on two objects is true when both are null or when the left one's equals accepts
		// the right, and false when just one is null, so a null collection never equals an empty
		// one.
		return new EqualsBuilder()
				.append(this.channelDataPlayInfoId, castOther.channelDataPlayInfoId)
				.append(this.vodkatvChannelId, castOther.vodkatvChannelId)
				.append(this.deviceTypeId, castOther.deviceTypeId)
				.append(this.position, castOther.position)
				.append(this.channelUrl, castOther.channelUrl)
				.append(this.aclChannelId, castOther.aclChannelId)
				.append(this.aclChannelProtocol, castOther.aclChannelProtocol)
				.append(this.preBufferMillis, castOther.preBufferMillis)
				.append(this.netPVRUrl, castOther.netPVRUrl)
				.append(this.netPVRChannelName, castOther.netPVRChannelName)
				.append(this.preBufferNetPVRMillis, castOther.preBufferNetPVRMillis)
				.append(this.channelVideoPidTOs, castOther.channelVideoPidTOs)
				.append(this.channelAudioPidTOs, castOther.channelAudioPidTOs)
				.append(this.channelSourceURIs, castOther.channelSourceURIs)
				.append(this.streamName, castOther.streamName)
				.append(this.videoServerGroupsOrigin, castOther.videoServerGroupsOrigin)
				.append(this.videoServerGroupsEdge, castOther.videoServerGroupsEdge)
				.isEquals();
	}

	@Override
	public int hashCode() {
		// Appends the same seventeen fields in the same order as equals; a null field adds 0 after
		// the running total is multiplied by 37, and a collection adds its own hashCode.
		return new HashCodeBuilder()
				.append(this.channelDataPlayInfoId)
				.append(this.vodkatvChannelId)
				.append(this.deviceTypeId)
				.append(this.position)
				.append(this.channelUrl)
				.append(this.aclChannelId)
				.append(this.aclChannelProtocol)
				.append(this.preBufferMillis)
				.append(this.netPVRUrl)
				.append(this.netPVRChannelName)
				.append(this.preBufferNetPVRMillis)
				.append(this.channelVideoPidTOs)
				.append(this.channelAudioPidTOs)
				.append(this.channelSourceURIs)
				.append(this.streamName)
				.append(this.videoServerGroupsOrigin)
				.append(this.videoServerGroupsEdge)
				.toHashCode();
	}

	@Override
	public String toString() {
		// MULTI_LINE_STYLE puts each field on its own line, and the collections print through
		// their own toString.
		return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE)
				.append("channelDataPlayInfoId", this.channelDataPlayInfoId)
				.append("vodkatvChannelId", this.vodkatvChannelId)
				.append("deviceTypeId", this.deviceTypeId)
				.append("position", this.position)
				.append("channelUrl", this.channelUrl)
				.append("aclChannelId", this.aclChannelId)
				.append("aclChannelProtocol", this.aclChannelProtocol)
				.append("preBufferMillis", this.preBufferMillis)
				.append("netPVRUrl", this.netPVRUrl)
				.append("netPVRChannelName", this.netPVRChannelName)
				.append("preBufferNetPVRMillis", this.preBufferNetPVRMillis)
				.append("channelVideoPidTOs", this.channelVideoPidTOs)
				.append("channelAudioPidTOs", this.channelAudioPidTOs)
				.append("channelSourceURIs", this.channelSourceURIs)
				.append("streamName", this.streamName)
				.append("videoServerGroupsOrigin", this.videoServerGroupsOrigin)
				.append("videoServerGroupsEdge", this.videoServerGroupsEdge)
				.toString();
	}

}
