/*
 * Describes one audio PID entry of a channel: a numeric pid with its codec and language, tied to a
 * record through channelDataPlayInfoId. The same fields carry dao column annotations and are bound
 * directly by JAXB, so one object serves both storage and XML. equals, hashCode and toString cover
 * all five fields in the same order.
 */
package com.cynoro.tahiti.model.configuration.channeldata.to;

import com.cynoro.util.dao.Column;
import com.cynoro.util.dao.Id;
import com.cynoro.util.dao.Table;

import java.sql.Types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

/**
 * With field access, JAXB reads and writes the private fields themselves, and the getters and
 * setters below are not bound.
 */
@Table(name = "ChannelAudioPid")
@XmlAccessorType(XmlAccessType.FIELD)
public class ChannelAudioPidTO {

	/**
	 * In XML the primary key appears as element id rather than channelAudioPidId; the other fields
	 * keep their field names as element names.
	 */
	@XmlElement(name = "id")
	@Id
	@Column(name = "channelAudioPidId", type = Types.BIGINT)
	private Long channelAudioPidId;

	@Column(name = "channelDataPlayInfoId", type = Types.BIGINT)
	private Long channelDataPlayInfoId;

	@Column(name = "codec", type = Types.VARCHAR)
	private String codec;

	@Column(name = "pid", type = Types.INTEGER)
	private Integer pid;

	@Column(name = "language", type = Types.VARCHAR)
	private String language;

	public ChannelAudioPidTO() {

	}

	/**
	 * super() only calls Object's constructor, which would run anyway; the arguments map
	 * one-to-one onto the fields in declaration order.
	 */
	public ChannelAudioPidTO(final Long channelAudioPidId, final Long channelDataPlayInfoId, final String codec,
			final Integer pid, final String language) {
		super();
		this.channelAudioPidId = channelAudioPidId;
		this.channelDataPlayInfoId = channelDataPlayInfoId;
		this.codec = codec;
		this.pid = pid;
		this.language = language;
	}

	public String getLanguage() {
		return this.language;
	}

	public void setLanguage(final String language) {
		this.language = language;
	}

	public Integer getPid() {
		return this.pid;
	}

	public void setPid(final Integer pid) {
		this.pid = pid;
	}

	public Long getChannelAudioPidId() {
		return this.channelAudioPidId;
	}

	public void setChannelAudioPidId(final Long channelAudioPidId) {
		this.channelAudioPidId = channelAudioPidId;
	}

	public Long getChannelDataPlayInfoId() {
		return this.channelDataPlayInfoId;
	}

	public void setChannelDataPlayInfoId(final Long channelDataPlayInfoId) {
		this.channelDataPlayInfoId = channelDataPlayInfoId;
	}

	public String getCodec() {
		return this.codec;
	}

	public void setCodec(final String codec) {
		this.codec = codec;
	}

	@Override
	public boolean equals(final Object other) {
		if (!(other instanceof ChannelAudioPidTO)) {
			return false;
		}
		final ChannelAudioPidTO castOther = (ChannelAudioPidTO) other;
		// The id takes part in equality, so the same content with a null id and with an assigned
		// id compares unequal.
		return new EqualsBuilder().append(this.channelAudioPidId, castOther.channelAudioPidId)
				.append(this.channelDataPlayInfoId, castOther.channelDataPlayInfoId)
				.append(this.codec, castOther.codec).append(this.pid, castOther.pid)
				.append(this.language, castOther.language).isEquals();
	}

	@Override
	public int hashCode() {
		return new HashCodeBuilder().append(this.channelAudioPidId).append(this.channelDataPlayInfoId)
				.append(this.codec).append(this.pid).append(this.language).toHashCode();
	}

	@Override
	public String toString() {
		// SIMPLE_STYLE gives comma-separated values only, in the order id, play-info id, codec,
		// pid, language, for example "4,9,aac,101,eng".
		return new ToStringBuilder(this, ToStringStyle.SIMPLE_STYLE)
				.append("channelAudioPidId", this.channelAudioPidId)
				.append("channelDataPlayInfoId", this.channelDataPlayInfoId)
				.append("codec", this.codec).append("pid", this.pid)
				.append("language", this.language).toString();
	}

}
