/*
 * Holds one audio codec row, an id and a codec string, with com.cynoro.util.dao annotations naming
 * table AudioCodec and its two columns. equals and hashCode both use exactly those two fields, so
 * they agree, and toString prints the same two.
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

@Table(name = "AudioCodec")
public class AudioCodecTO {

	@Id
	@Column(name = "audioCodecId", type = Types.BIGINT)
	private Long audioCodecId;
	@Column(name = "codec", type = Types.VARCHAR)
	private String codec;

	public AudioCodecTO() {

	}

	/**
	 * The first argument, named videoCodecId here, is stored in audioCodecId.
	 */
	public AudioCodecTO(final Long videoCodecId, final String codec) {
		this.audioCodecId = videoCodecId;
		this.codec = codec;
	}

	public Long getAudioCodecId() {
		return this.audioCodecId;
	}

	public void setAudioCodecId(final Long audioCodecId) {
		this.audioCodecId = audioCodecId;
	}

	public String getCodec() {
		return this.codec;
	}

	public void setCodec(final String codec) {
		this.codec = codec;
	}

	@Override
	public boolean equals(final Object other) {
		// A null argument fails instanceof, so x.equals(null) returns false rather than throwing.
		if (!(other instanceof AudioCodecTO)) {
			return false;
		}
		final AudioCodecTO castOther = (AudioCodecTO) other;
		return new EqualsBuilder().append(this.audioCodecId, castOther.audioCodecId)
				.append(this.codec, castOther.codec).isEquals();
	}

	@Override
	public int hashCode() {
		return new HashCodeBuilder().append(this.audioCodecId).append(this.codec).toHashCode();
	}

	@Override
	public String toString() {
		// SIMPLE_STYLE prints values only, without field or class names, so id 5 and codec mp3
		// give "5,mp3".
		return new ToStringBuilder(this, ToStringStyle.SIMPLE_STYLE).append("audioCodecId", this.audioCodecId)
				.append("codec", this.codec).toString();
	}

}
