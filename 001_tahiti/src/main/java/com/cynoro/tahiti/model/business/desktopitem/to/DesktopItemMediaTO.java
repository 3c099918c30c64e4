/*
 * Abstract middle layer for media desktop items. It pins the base type to media and stores a media
 * sub type that the concrete channel, dtvChannel and playlist classes pass up from their
 * constructors. equals, hashCode and toString wrap the base versions and add subType, so each
 * subclass override builds on two layers.
 */
package com.cynoro.tahiti.model.business.desktopitem.to;

import com.cynoro.util.dao.I18NAttribute;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

public abstract class DesktopItemMediaTO extends DesktopItemTO {

	private static final long serialVersionUID = 1L;
	
	/**
	 * An enum value, whose hashCode is an identity hash. Hash codes of these items therefore
	 * change between JVM runs and should not be stored.
	 */
	private DesktopItemMediaType subType;
	
	public DesktopItemMediaTO(Long id, Long desktopId, Long userDesktopId, 
			int x, int y, int width,
			int height, String title, I18NAttribute titleI18n, String iconFocus,
			String iconBlur, boolean userItem, boolean focusable, DesktopItemMediaType subType) {
		
		super(id, desktopId, userDesktopId, x, y, width, height, title, titleI18n, iconFocus, iconBlur,
				userItem, focusable, DesktopItemType.media);
		this.subType = subType;
	}
	
	/**
	 * Sets only type and subType, leaving every other base column at its default.
	 */
	public DesktopItemMediaTO(DesktopItemMediaType subType) {
	
		super(DesktopItemType.media);
		this.subType = subType;
	
	}
	
	public DesktopItemMediaType getSubType() {
		return subType;
	}
	
	public void setSubType(DesktopItemMediaType subType) {
		this.subType = subType;
	}

	@Override
	public boolean equals(final Object other) {
		if (!(other instanceof DesktopItemMediaTO)) {
			return false;
		}
		DesktopItemMediaTO castOther = (DesktopItemMediaTO) other;
		return new EqualsBuilder().appendSuper(super.equals(castOther))
				.append(subType, castOther.subType).isEquals();
	}

	@Override
	public int hashCode() {
		return new HashCodeBuilder().appendSuper(super.hashCode()).append(subType).toHashCode();
	}

	@Override
	public String toString() {
		return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE)
				.appendSuper(super.toString()).append("subType", subType).toString();
	}
	
}
