/*
 * Holds one video PID entry: its codec name, the integer pid and the id of the play-info row it
 * belongs to, mapped to table ChannelVideoPid. XML binding reads the fields directly and emits the
 * id as element "id". Equality, hashing and the string form all cover the same four fields.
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

@Table(name = "ChannelVideoPid")
@XmlAccessorType(XmlAccessType.FIELD)
public class ChannelVideoPidTO {

	@XmlElement(name = "id")
	@Id
	@Column(name = "channelVideoPidId", type = Types.BIGINT)
	private Long channelVideoPidId;

	/**
	 * Refers to the owning play-info row by id only.
	 */
	@Column(name = "channelDataPlayInfoId", type = Types.BIGINT)
	private Long channelDataPlayInfoId;

	@Column(name = "codec", type = Types.VARCHAR)
	private String codec;

	/**
	 * Stored as INTEGER, unlike the BIGINT ids, so values outside the int range cannot be held
	 * here.
	 */
	@Column(name = "pid", type = Types.INTEGER)
	private Integer pid;


	/**
	 * Leaves all fields null. This no-argument form is what the XML binding uses.
	 */
	public ChannelVideoPidTO() {
		super();
	}

	public ChannelVideoPidTO(Long channelVideoPidId, Long channelDataPlayInfoId,
			String codec, Integer pid) {
		super();
		this.channelVideoPidId = channelVideoPidId;
		this.channelDataPlayInfoId = channelDataPlayInfoId;
		this.codec = codec;
		this.pid = pid;
	}

	public Long getChannelVideoPidId() {
		return channelVideoPidId;
	}

	public void setChannelVideoPidId(Long channelVideoPidId) {
		this.channelVideoPidId = channelVideoPidId;
	}

	public Long getChannelDataPlayInfoId() {
		return channelDataPlayInfoId;
	}

	public void setChannelDataPlayInfoId(Long channelDataPlayInfoId) {
		this.channelDataPlayInfoId = channelDataPlayInfoId;
	}

	public String getCodec() {
		return codec;
	}

	public void setCodec(String codec) {
		this.codec = codec;
	}

	public Integer getPid() {
		return pid;
	}

	public void setPid(Integer pid) {
		this.pid = pid;
	}

	/**
	 * Returns false for null or any other type. All four fields, the id included, must match.
	 */
	public boolean equals(Object other) {
		if ( !(other instanceof ChannelVideoPidTO) ) return false;
		ChannelVideoPidTO castOther = (ChannelVideoPidTO) other; 
		return new EqualsBuilder().append(this.channelVideoPidId, castOther.channelVideoPidId)
				.append(this.channelDataPlayInfoId, castOther.channelDataPlayInfoId)
				.append(this.codec, castOther.codec)
				.append(this.pid, castOther.pid)
				.isEquals();
	}

	/**
	 * Hashes the same fields in the same order as equals, keeping equal objects in the same
	 * bucket.
	 */
	public int hashCode() {
		return new HashCodeBuilder().append(channelVideoPidId).append(channelDataPlayInfoId)
				.append(codec).append(pid).toHashCode();
	}

	/**
	 * SIMPLE_STYLE prints values only, comma-separated. The labels given to append are dropped.
	 */
	public String toString() {
		return new ToStringBuilder(this, ToStringStyle.SIMPLE_STYLE)
				.append("channelVideoPidId", channelVideoPidId)
				.append("channelDataPlayInfoId", channelDataPlayInfoId)
				.append("codec", codec)
				.append("pid", pid)
				.toString();	
	}

}
