/*
 * Holds one channel list row as a serializable value whose three fields are set once in the
 * constructor and never changed.
 */
package com.cynoro.tahiti.model.configuration.channellist.to;

import com.cynoro.tahiti.model.configuration.channeldata.to.ChannelDataType;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

/**
 * Row of the ChannelList table: a named list of video or audio channels.
 */
public class ChannelListTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long id;

	private String name;

	private ChannelDataType type;

	public ChannelListTO(Long id, String name, ChannelDataType type) {
		this.id = id;
		this.name = name;
		this.type = type;
	}

	public Long getId() {
		return this.id;
	}

	public String getName() {
		return this.name;
	}

	/**
	 * A ChannelDataType, the same enum whose number of values sizes the per-type channel list
	 * caches.
	 */
	public ChannelDataType getType() {
		return this.type;
	}

	@Override
	public boolean equals(Object other) {
		if (!(other instanceof ChannelListTO)) {
			return false;
		}
		ChannelListTO castOther = (ChannelListTO) other;
		// Unlike in ChannelDataTO, the id takes part, so two lists with the same name and type but
		// different ids are not equal.
		return new EqualsBuilder()
				.append(this.id, castOther.id)
				.append(this.name, castOther.name)
				.append(this.type, castOther.type)
				.isEquals();
	}

	@Override
	public int hashCode() {
		// Hashes the same three fields as equals.
		return new HashCodeBuilder()
				.append(this.id)
				.append(this.name)
				.append(this.type)
				.toHashCode();
	}

	@Override
	public String toString() {
		return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE)
				.append("id", this.id)
				.append("name", this.name)
				.append("type", this.type)
				.toString();
	}

}
