/*
 * Describes a widget desktop item of sub type url that carries an address string and a refresh
 * value. Both constructors reach the base through the widget layer, which fixes the base type to
 * widget. equals, hashCode and toString apply the base and widget versions first, then url and
 * refreshSecs.
 */
package com.cynoro.tahiti.model.business.desktopitem.to;

import com.cynoro.util.dao.I18NAttribute;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

public class DesktopItemWidgetURLTO extends DesktopItemWidgetTO {
	
	private static final long serialVersionUID = 1L;

	private String url;
	/**
	 * Boxed, so it may be null, and null is not equal to 0 in equals. No range is checked here.
	 */
	private Integer refreshSecs;

	public DesktopItemWidgetURLTO(Long id, Long desktopId, Long userDesktopId, int x, int y, int width, int height,
			String title, I18NAttribute titleI18n, String iconFocus, String iconBlur, boolean userItem, boolean focusable, 
			String url, Integer refreshSecs) {
		
		super(id, desktopId, userDesktopId, x, y, width, height, title, titleI18n, iconFocus, iconBlur,
				userItem, focusable, DesktopItemWidgetType.url);
		this.url = url;
		this.refreshSecs = refreshSecs;
		
	}
	
	/**
	 * Sets only type, subType, url and refreshSecs.
	 */
	public DesktopItemWidgetURLTO(String url, Integer refreshSecs) {
		
		super(DesktopItemWidgetType.url);
		this.url = url;
		this.refreshSecs = refreshSecs;
		
	}
	
	
	public String getUrl() {
		return url;
	}
	
	public void setUrl(String url) {
		this.url = url;
	}
	
	
	public Integer getRefreshSecs() {
		return refreshSecs;
	}
	
	public void setRefreshSecs(Integer refreshSecs) {
		this.refreshSecs = refreshSecs;
	}
	
	
	@Override
	public boolean equals(final Object other) {
		if (!(other instanceof DesktopItemWidgetURLTO)) {
			return false;
		}
		DesktopItemWidgetURLTO castOther = (DesktopItemWidgetURLTO) other;
		return new EqualsBuilder().appendSuper(super.equals(castOther))
				.append(url, castOther.url)
				.append(refreshSecs, castOther.refreshSecs)
				.isEquals();
	}

	@Override
	public int hashCode() {
		// With url null, refreshSecs 30 and parent hash s, the result is ((629 + s)*37)*37 + 30,
		// because the null adds only the multiply and an Integer adds its value.
		return new HashCodeBuilder().appendSuper(super.hashCode()).append(url).append(refreshSecs).toHashCode();
	}

	@Override
	public String toString() {
		return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE)
				.appendSuper(super.toString())
				.append("url", url)
				.append("refreshSecs", refreshSecs)
				.toString();
	}

}
