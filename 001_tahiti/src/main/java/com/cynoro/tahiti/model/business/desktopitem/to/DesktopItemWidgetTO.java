/*
 * Abstract middle layer for widget desktop items. Both constructors pin the base type to widget
 * and record a widget sub type passed up by the concrete class, such as the URL widget passing
 * url. equals, hashCode and toString wrap the base versions and add subType, giving subclasses a
 * second layer to extend through appendSuper.
 */
package com.cynoro.tahiti.model.business.desktopitem.to;

import com.cynoro.util.dao.I18NAttribute;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

public abstract class DesktopItemWidgetTO extends DesktopItemTO {

	private static final long serialVersionUID = 1L;
	
	private DesktopItemWidgetType subType;
	
	/**
	 * The title translations arrive as i18nAttribute and are stored in the base titleI18n field.
	 */
	public DesktopItemWidgetTO(Long id, Long desktopId, Long userDesktopId, 
			int x, int y, int width,
			int height, String title, I18NAttribute i18nAttribute, String iconFocus,
			String iconBlur, boolean userItem, boolean focusable, DesktopItemWidgetType subType) {
		
		super(id, desktopId, userDesktopId, x, y, width, height, title, i18nAttribute, iconFocus, iconBlur,
				userItem, focusable, DesktopItemType.widget);
		this.subType = subType;
	}
	
	/**
	 * Sets only type and subType, leaving all base columns at their defaults.
	 */
	public DesktopItemWidgetTO(DesktopItemWidgetType subType) {
	
		super(DesktopItemType.widget);
		this.subType = subType;
	
	}
	
	public DesktopItemWidgetType getSubType() {
		return subType;
	}
	
	public void setSubType(DesktopItemWidgetType subType) {
		this.subType = subType;
	}

	@Override
	public boolean equals(final Object other) {
		if (!(other instanceof DesktopItemWidgetTO)) {
			return false;
		}
		DesktopItemWidgetTO castOther = (DesktopItemWidgetTO) other;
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
