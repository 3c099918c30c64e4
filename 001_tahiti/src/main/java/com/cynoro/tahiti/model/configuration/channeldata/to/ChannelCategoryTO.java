/*
 * Pairs a channel, given by vodkatvChannelId, with a category id under its own channelCategoryId.
 * Values can be set only through the three-argument constructor, since there are no setters; the
 * no-argument constructor leaves all three null. equals and hashCode compare all three fields, so
 * two entries for the same channel and category but with different channelCategoryId values are
 * unequal.
 */
package com.cynoro.tahiti.model.configuration.channeldata.to;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

public class ChannelCategoryTO {

	private Long channelCategoryId;

	private String vodkatvChannelId;

	private Long categoryId;

	public ChannelCategoryTO() {

	}

	public ChannelCategoryTO(final Long channelCategoryId, final String vodkatvChannelId, final Long categoryId) {
		this.channelCategoryId = channelCategoryId;
		this.vodkatvChannelId = vodkatvChannelId;
		this.categoryId = categoryId;
	}

	public Long getChannelCategoryId() {
		return this.channelCategoryId;
	}

	public String getVodkatvChannelId() {
		return this.vodkatvChannelId;
	}

	public Long getCategoryId() {
		return this.categoryId;
	}

	@Override
	public boolean equals(final Object other) {
		// A null argument fails instanceof and returns false.
		if (!(other instanceof ChannelCategoryTO)) {
			return false;
		}
		final ChannelCategoryTO castOther = (ChannelCategoryTO) other;
		return new EqualsBuilder().append(this.channelCategoryId, castOther.channelCategoryId)
				.append(this.vodkatvChannelId, castOther.vodkatvChannelId).append(this.categoryId, castOther.categoryId)
				.isEquals();
	}

	@Override
	public int hashCode() {
		return new HashCodeBuilder().append(this.channelCategoryId).append(this.vodkatvChannelId).append(this.categoryId)
				.toHashCode();
	}

	@Override
	public String toString() {
		// Prints the three values comma-separated without field names, for example "1,ch7,3".
		return new ToStringBuilder(this, ToStringStyle.SIMPLE_STYLE).append("channelCategoryId", this.channelCategoryId)
				.append("vodkatvChannelId", this.vodkatvChannelId).append("categoryId", this.categoryId).toString();
	}

}
