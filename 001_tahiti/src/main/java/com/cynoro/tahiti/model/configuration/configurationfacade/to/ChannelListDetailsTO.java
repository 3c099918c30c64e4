/*
 * Pairs a channel list with the details of its items, each a ChannelListItemDetailsTO, so one
 * serializable object can carry a whole list. Equality, hash code and text form are all built from
 * both fields, and the collection's part of each comes from the collection's own equals, hashCode
 * and toString.
 */
package com.cynoro.tahiti.model.configuration.configurationfacade.to;

import com.cynoro.tahiti.model.configuration.channellist.to.ChannelListTO;

import java.io.Serializable;
import java.util.Collection;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

public class ChannelListDetailsTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private ChannelListTO channelListTO;
	private Collection<ChannelListItemDetailsTO> channelListItemDetailsTOs;

	public ChannelListDetailsTO(ChannelListTO channelListTO, Collection<ChannelListItemDetailsTO> channelListItemDetailsTOs) {
		this.channelListTO = channelListTO;
		// Keeps the caller's collection reference as it is, so later changes made through that
		// reference also change this object's equality and hash code.
		this.channelListItemDetailsTOs = channelListItemDetailsTOs;
	}

	public ChannelListTO getChannelListTO() {
		return this.channelListTO;
	}

	public Collection<ChannelListItemDetailsTO> getChannelListItemDetailsTOs() {
		return this.channelListItemDetailsTOs;
	}

	@Override
	public boolean equals(Object other) {
		// A null argument fails the instanceof test and returns false.
		if ( !(other instanceof ChannelListDetailsTO) ) return false;
		ChannelListDetailsTO castOther = (ChannelListDetailsTO) other;
		return new EqualsBuilder().append(channelListTO, castOther.channelListTO)
				.append(channelListItemDetailsTOs, castOther.channelListItemDetailsTOs).isEquals();
	}

	@Override
	public int hashCode() {
		return new HashCodeBuilder().append(channelListTO).append(channelListItemDetailsTOs).toHashCode();
	}

	@Override
	public String toString() {
		return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE)
				.appendSuper(super.toString())
				.append("channelListTO", channelListTO)
				.append("channelListItemDetailsTOs", channelListItemDetailsTOs)
				.toString();
	}

}
