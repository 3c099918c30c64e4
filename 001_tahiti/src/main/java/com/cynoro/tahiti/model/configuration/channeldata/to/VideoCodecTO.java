/*
 * Holds one codec entry, an id and a codec string, mapped to table VideoCodec. Unlike the other
 * channel-data objects, it carries no XML binding annotations. Equality, hashing and the string
 * form use both fields.
 */
package com.cynoro.tahiti.model.configuration.channeldata.to;

import com.cynoro.util.dao.Column;
import com.cynoro.util.dao.Id;
import com.cynoro.util.dao.Table;

import java.sql.Types;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

@Table(name = "VideoCodec")
public class VideoCodecTO {
	@Id
	@Column(name = "videoCodecId", type = Types.BIGINT)
	private Long videoCodecId;

	@Column(name = "codec", type = Types.VARCHAR)
	private String codec;


	public VideoCodecTO() {
		super();
	}

	public VideoCodecTO(Long videoCodecId, String codec) {
		super();
		this.videoCodecId = videoCodecId;
		this.codec = codec;
	}

	public Long getVideoCodecId() {
		return videoCodecId;
	}

	public void setVideoCodecId(Long videoCodecId) {
		this.videoCodecId = videoCodecId;
	}

	public String getCodec() {
		return codec;
	}

	public void setCodec(String codec) {
		this.codec = codec;
	}

	/**
	 * Returns false for null or a different type. Two objects with the same codec but different
	 * ids are unequal.
	 */
	public boolean equals(Object other) {
		if ( !(other instanceof VideoCodecTO) ) return false;
		VideoCodecTO castOther = (VideoCodecTO) other; 
		return new EqualsBuilder().append(this.videoCodecId, castOther.videoCodecId)
				.append(this.codec, castOther.codec)
				.isEquals();
	}

	/**
	 * Uses the same two fields as equals, so equal objects share a hash code.
	 */
	public int hashCode() {
		return new HashCodeBuilder().append(this.videoCodecId).append(this.codec)
				.toHashCode();
	}

	/**
	 * SIMPLE_STYLE prints only the two values, without their labels.
	 */
	public String toString() {
		return new ToStringBuilder(this, ToStringStyle.SIMPLE_STYLE)
				.append("videoCodecId", videoCodecId)
				.append("codec", codec)
				.toString();	
	}
}
