/*
 * Joins one channel list item with its channel data in a serializable value object. Both
 * references are fixed at construction, and equals, hashCode and toString compare or print both,
 * delegating to the contained objects' own methods.
 */
package com.cynoro.tahiti.model.configuration.configurationfacade.to;

import com.cynoro.tahiti.model.configuration.channeldata.to.ChannelDataTO;
import com.cynoro.tahiti.model.configuration.channellistitem.to.ChannelListItemTO;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

public class ChannelListItemDetailsTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private ChannelListItemTO channelListItemTO;
	private ChannelDataTO channelDataTO;

	public ChannelListItemDetailsTO(ChannelListItemTO channelListItemTO, ChannelDataTO channelDataTO) {
		this.channelListItemTO = channelListItemTO;
		// Either argument may be null; equals and hashCode then handle that field as a null value.
		this.channelDataTO = channelDataTO;
	}

	public ChannelListItemTO getChannelListItemTO() {
		return this.channelListItemTO;
	}

	public ChannelDataTO getChannelDataTO() {
		return this.channelDataTO;
	}

	@Override
	public boolean equals(Object other) {
		// Accepts subclasses through instanceof; null or an unrelated type returns false before
		// the builder runs.
		if ( !(other instanceof ChannelListItemDetailsTO) ) return false;
		ChannelListItemDetailsTO castOther = (ChannelListItemDetailsTO) other;
		return new EqualsBuilder().append(channelListItemTO, castOther.channelListItemTO)
				.append(channelDataTO, castOther.channelDataTO).isEquals();
	}

	@Override
	public int hashCode() {
		return new HashCodeBuilder().append(channelListItemTO).append(channelDataTO).toHashCode();
	}

	@Override
	public String toString() {
		// MULTI_LINE_STYLE puts each field on its own line, and appendSuper adds the text of
		// Object.toString.
		return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE).appendSuper(super.toString())
				.append("channelListItemTO", channelListItemTO).append("channelDataTO", channelDataTO).toString();
	}

}
