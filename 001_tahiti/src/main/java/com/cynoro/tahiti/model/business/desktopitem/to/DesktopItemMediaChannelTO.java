/*
 * Describes a media desktop item that refers to a channel by one id string. It extends the media
 * layer and fixes the base type to media and the sub type to channel in both constructors. It adds
 * that id to equality, hashing and the multi-line text form, always after the parent's part.
 */
package com.cynoro.tahiti.model.business.desktopitem.to;

import com.cynoro.util.dao.I18NAttribute;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

public class DesktopItemMediaChannelTO extends DesktopItemMediaTO {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Part of equals, hashCode and toString. It may be null, and two nulls count as equal.
	 */
	private String vodkatvChannelId;

	public DesktopItemMediaChannelTO(Long id, Long desktopId, Long userDesktopId,
			int x, int y, int width, int height, String title,
			I18NAttribute titleI18n, String iconFocus, String iconBlur, boolean userItem,
			boolean focusable, String vodkatvChannelId) {
		
		super(id, desktopId, userDesktopId, x, y, width, height, title, titleI18n,
			  iconFocus, iconBlur, userItem, focusable, DesktopItemMediaType.channel);
		
		this.vodkatvChannelId = vodkatvChannelId;
		
	}
	
	/**
	 * Leaves every inherited field at its default (null ids, zero geometry, false flags) and sets
	 * only the type pair and the channel id.
	 */
	public DesktopItemMediaChannelTO(String vodkatvChannelId) {
		super(DesktopItemMediaType.channel);
		this.vodkatvChannelId = vodkatvChannelId;
	}

	
	public String getVodkatvChannelId() {
		return vodkatvChannelId;
	}
	
	public void setVodkatvChannelId(String vodkatvChannelId) {
		this.vodkatvChannelId = vodkatvChannelId;
	}
	
	
	@Override
	public boolean equals(final Object other) {
		if (!(other instanceof DesktopItemMediaChannelTO)) {
			return false;
		}
		DesktopItemMediaChannelTO castOther = (DesktopItemMediaChannelTO) other;
		return new EqualsBuilder().appendSuper(super.equals(castOther))
				.append(vodkatvChannelId, castOther.vodkatvChannelId).isEquals();
	}

	@Override
	public int hashCode() {
		// With a null channel id and parent hash s, HashCodeBuilder gives (17*37 + s)*37 = (629 +
		// s)*37, wrapping silently on int overflow.
		return new HashCodeBuilder()
				.appendSuper(super.hashCode())
				.append(vodkatvChannelId)
				.toHashCode();
	}

	@Override
	public String toString() {
		return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE)
				.appendSuper(super.toString())
				.append("vodkatvChannelId", vodkatvChannelId).toString();
	}
	
}
