/*
 * Describes a plugin desktop item that extends the base item directly, with no sub type layer, and
 * adds a plugin configuration id and an app id. Both constructors fix the base type to plugin.
 * equals, hashCode and toString delegate to the base first and then cover both ids in the same
 * order.
 */
package com.cynoro.tahiti.model.business.desktopitem.to;

import com.cynoro.util.dao.I18NAttribute;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

public class DesktopItemPlugInTO extends DesktopItemTO {
	
	private static final long serialVersionUID = 1L;

	/**
	 * Nullable. Two null ids compare equal in EqualsBuilder, and a null adds only the multiply by
	 * 37 in HashCodeBuilder.
	 */
	private String plugInConfigurationId;
	private String appId;
	
	public DesktopItemPlugInTO(Long id, Long desktopId, Long userDesktopId, int x, int y, int width, int height,
			String title, I18NAttribute titleI18n, String iconFocus, String iconBlur, boolean userItem, boolean focusable, 
			String plugInConfigurationId, String appId) {
		
		super(id, desktopId, userDesktopId, x, y, width, height, title, titleI18n, iconFocus, iconBlur,
				userItem, focusable, DesktopItemType.plugin);
		this.plugInConfigurationId = plugInConfigurationId;
		this.appId = appId;
	}
	
	/**
	 * Leaves id, desktop ids, geometry, titles and icons unset, so only the type and the two ids
	 * hold values until the setters fill the rest.
	 */
	public DesktopItemPlugInTO(String plugInConfigurationId, String appId) {
		super(DesktopItemType.plugin);
		this.plugInConfigurationId = plugInConfigurationId;
		this.appId = appId;
	}
	
	public String getPlugInConfigurationId() {
		return plugInConfigurationId;
	}
	
	public void setPlugInConfigurationId(String plugInConfigurationId) {
		this.plugInConfigurationId = plugInConfigurationId;
	}
	
	public String getAppId() {
		return appId;
	}
	
	public void setAppId(String appId) {
		this.appId = appId;
	}

	@Override
	public boolean equals(final Object other) {
		if (!(other instanceof DesktopItemPlugInTO)) {
			return false;
		}
		DesktopItemPlugInTO castOther = (DesktopItemPlugInTO) other;
		// The instanceof test has already rejected any object of another item class, so only
		// plugin items reach these comparisons.
		return new EqualsBuilder().appendSuper(super.equals(castOther))
				.append(plugInConfigurationId, castOther.plugInConfigurationId)
				.append(appId, castOther.appId)
				.isEquals();
	}

	@Override
	public int hashCode() {
		return new HashCodeBuilder().appendSuper(super.hashCode()).append(plugInConfigurationId).append(appId).toHashCode();
	}

	@Override
	public String toString() {
		return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE)
				.appendSuper(super.toString())
				.append("plugInConfigurationId", plugInConfigurationId)
				.append("appId", appId)
				.toString();
	}

}
