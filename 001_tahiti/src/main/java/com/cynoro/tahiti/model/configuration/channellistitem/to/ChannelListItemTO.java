/*
 * Holds one entry of a channel list: its own id, the list id, the id of the channel data it points
 * to, the channel number and a visibility flag. The fields are set only in the constructor and
 * have getters but no setters. equals and hashCode use all five fields through commons-lang
 * builders, so two separate objects with the same values count as equal, which the DAO tests
 * depend on.
 */
package com.cynoro.tahiti.model.configuration.channellistitem.to;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

public class ChannelListItemTO implements Serializable
{
	
	private static final long serialVersionUID = 1L;

	/**
	 * The DAO tests pass -1 here before creation and then use the object returned by the DAO,
	 * which holds the stored id.
	 */
	private Long id;
	
	private Long channelListId;
	
	private Long internalChannelId;
	
	private int channelNumber;
	
	private boolean visible;
	
	public ChannelListItemTO(Long id, Long channelListId, Long internalChannelId,
		int channelNumber, boolean visible)
	{
		this.id = id;
		this.channelListId = channelListId;
		this.internalChannelId = internalChannelId;
		this.channelNumber = channelNumber;
		this.visible = visible;
	}
	
	public Long getId()
	{
		return id;
	}
	
	public Long getChannelListId()
	{
		return channelListId;
	}
	
	public Long getInternalChannelId()
	{
		return internalChannelId;
	}
	
	public int getChannelNumber()
	{
		return channelNumber;
	}
	
	public boolean getVisible()
	{
		return visible;
	}
	
	@Override
    public boolean equals(Object other)
	{
		// instanceof is false for null, so equals(null) returns false instead of failing on the
		// cast.
		if (!(other instanceof ChannelListItemTO))
		{
			return false;
		}
		
		ChannelListItemTO castOther = (ChannelListItemTO) other;
		
		return new EqualsBuilder()
			.append(id, castOther.id)
			.append(channelListId, castOther.channelListId)
			.append(internalChannelId, castOther.internalChannelId)
			.append(channelNumber, castOther.channelNumber)
			.append(visible, castOther.visible)
			.isEquals();
	}
	
	@Override
    public int hashCode()
	{
		// Uses the same five fields as equals, so any two objects that are equal give the same
		// hash.
		return new HashCodeBuilder()
			.append(id)
			.append(channelListId)
			.append(internalChannelId)
			.append(channelNumber)
			.append(visible)
			.toHashCode();
	}
	
	@Override
    public String toString()
    {
        // appendSuper puts Object's own toString (class name and identity hash) before the five
        // named fields.
        return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE)
                .appendSuper(super.toString())
                .append("id", id)
                .append("channelListId", channelListId)
                .append("internalChannelId", internalChannelId)
                .append("channelNumber", channelNumber)
                .append("visible", visible)
                .toString();
    }
	
}
