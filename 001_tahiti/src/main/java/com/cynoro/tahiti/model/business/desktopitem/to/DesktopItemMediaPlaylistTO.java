/*
 * Describes a media desktop item of sub type playlist that names a playlist and an element within
 * it by two id strings. Both constructors fix the base type to media through the parent. equals,
 * hashCode and toString first run the parent's version and then add playlistId and elementId, in
 * the same order in each.
 */
package com.cynoro.tahiti.model.business.desktopitem.to;

import com.cynoro.util.dao.I18NAttribute;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

public class DesktopItemMediaPlaylistTO extends DesktopItemMediaTO {

	private static final long serialVersionUID = 1L;
	
	private String playlistId;
	/**
	 * Compared, hashed and printed after playlistId. Either id may be null independently of the
	 * other.
	 */
	private String elementId;
	
	public DesktopItemMediaPlaylistTO(Long id, Long desktopId, Long userDesktopId, 
			int x, int y, int width,
			int height, String title, I18NAttribute titleI18n, String iconFocus,
			String iconBlur, boolean userItem, boolean focusable, String playlistId, String elementId) {
		
		super(id, desktopId, userDesktopId, x,
				y, width, height, title, titleI18n, iconFocus, iconBlur, userItem,
				focusable, DesktopItemMediaType.playlist);
		
		this.playlistId = playlistId;
		this.elementId = elementId;
		
	}
	
	/**
	 * Sets only the type pair and the two ids, so inherited geometry stays zero until the setters
	 * run.
	 */
	public DesktopItemMediaPlaylistTO(String playlistId, String elementId) {
		
		super(DesktopItemMediaType.playlist);
		this.playlistId = playlistId;
		this.elementId = elementId;
		
	}
	
	
	public String getPlaylistId() {
		return playlistId;
	}
	
	public void setPlaylistId(String playlistId) {
		this.playlistId = playlistId;
	}
	
	
	public String getElementId() {
		return elementId;
	}
	
	public void setElementId(String elementId) {
		this.elementId = elementId;
	}
	
	
	@Override
	public boolean equals(final Object other) {
		if (!(other instanceof DesktopItemMediaPlaylistTO)) {
			return false;
		}
		DesktopItemMediaPlaylistTO castOther = (DesktopItemMediaPlaylistTO) other;
		// If the parent fields or subType differ, appendSuper marks the result false and the two
		// id comparisons are skipped.
		return new EqualsBuilder().appendSuper(super.equals(castOther))
				.append(playlistId, castOther.playlistId)
				.append(elementId, castOther.elementId)
				.isEquals();
	}

	@Override
	public int hashCode() {
		return new HashCodeBuilder().appendSuper(super.hashCode()).append(playlistId).append(elementId).toHashCode();
	}

	@Override
	public String toString() {
		return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE)
				.appendSuper(super.toString())
				.append("playlistId", playlistId)
				.append("elementId", elementId)
				.toString();
	}
	
}
