/*
 * Holds one source URI row, its bit rate and the id of the play-info row it belongs to; the
 * annotations name table channelSourceURI and a column for each field, and XML binding reads the
 * fields directly, emitting the id as element "id". Equality, hashing and the string form all use
 * the same four fields.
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

@Table(name = "channelSourceURI")
@XmlAccessorType(XmlAccessType.FIELD)
public class ChannelSourceURITO {
	@XmlElement(name = "id")
	@Id
	@Column(name = "channelSourceURIId", type = Types.BIGINT)
	private Long channelSourceURIId;

	/**
	 * The column name is lowercase "sourceuri", unlike the field name, so anything keyed on the
	 * annotation must use that spelling.
	 */
	@Column(name = "sourceuri", type = Types.VARCHAR)
	private String sourceURI;

	@Column(name = "bitRate", type = Types.BIGINT)
	private Long bitRate;

	/**
	 * Links to the play-info row only by its id, not by holding the object.
	 */
	@Column(name = "channelDataPlayInfoId", type = Types.BIGINT)
	private Long channelDataPlayInfoId;

	/**
	 * Leaves every field null. The XML binding needs a no-argument constructor.
	 */
	public ChannelSourceURITO() {
	}

	public ChannelSourceURITO(Long channelSourceURIId, String sourceURI, Long bitRate,
			Long channelDataPlayInfoId) {
		this.channelSourceURIId = channelSourceURIId;
		this.sourceURI = sourceURI;
		this.bitRate = bitRate;
		this.channelDataPlayInfoId = channelDataPlayInfoId;
	}

	public Long getChannelSourceURIId() {
		return channelSourceURIId;
	}

	public void setChannelSourceURIId(Long channelSourceURIId) {
		this.channelSourceURIId = channelSourceURIId;
	}

	public String getSourceURI() {
		return sourceURI;
	}

	public void setSourceURI(String sourceURI) {
		this.sourceURI = sourceURI;
	}

	public Long getBitRate() {
		return bitRate;
	}

	public void setBitRate(Long bitRate) {
		this.bitRate = bitRate;
	}

	public Long getChannelDataPlayInfoId() {
		return channelDataPlayInfoId;
	}

	public void setChannelDataPlayInfoId(Long channelDataPlayInfoId) {
		this.channelDataPlayInfoId = channelDataPlayInfoId;
	}

	/**
	 * Null or any other type gives false. The id is compared too, so an unsaved copy with a null
	 * id never equals its stored version.
	 */
	public boolean equals(Object other) {
		if ( !(other instanceof ChannelSourceURITO) ) return false;
		ChannelSourceURITO castOther = (ChannelSourceURITO) other; 
		return new EqualsBuilder().append(this.channelSourceURIId, castOther.channelSourceURIId)
				.append(this.sourceURI, castOther.sourceURI)
				.append(this.bitRate, castOther.bitRate)
				.append(this.channelDataPlayInfoId, castOther.channelDataPlayInfoId)
				.isEquals();
	}

	/**
	 * Uses the same fields in the same order as equals, so equal objects hash alike.
	 */
	public int hashCode() {
		return new HashCodeBuilder().append(channelSourceURIId).append(sourceURI)
				.append(bitRate).append(channelDataPlayInfoId).toHashCode();
	}

	/**
	 * SIMPLE_STYLE prints only the values, comma-separated, so the field names passed to append do
	 * not appear in the output.
	 */
	public String toString() {
		return new ToStringBuilder(this, ToStringStyle.SIMPLE_STYLE)
				.append("channelSourceURIId", channelSourceURIId)
				.append("sourceURI", sourceURI)
				.append("bitRate", bitRate)
				.append("channelDataPlayInfoId", channelDataPlayInfoId)
				.toString();	
	}

}
