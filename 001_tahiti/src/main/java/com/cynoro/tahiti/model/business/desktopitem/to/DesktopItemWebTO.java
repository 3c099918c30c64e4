/*
 * Holds a desktop item of type web with one url field added to DesktopItemTO. Both constructors
 * set the type, so it does not depend on the caller. equals, hashCode and toString combine the
 * parent's result with url.
 */
package com.cynoro.tahiti.model.business.desktopitem.to;

import com.cynoro.util.dao.I18NAttribute;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

/**
 * Desktop item of type web that opens a url.
 */
public class DesktopItemWebTO extends DesktopItemTO {

	private static final long serialVersionUID = 1L;

	private String url;

	public DesktopItemWebTO(Long id, Long desktopId, Long userDesktopId, int x, int y, int width,
			int height, String title, I18NAttribute titleI18n, String iconFocus, String iconBlur,
			boolean userItem, boolean focusable, String url) {
		// Passing DesktopItemType.web here keeps this constructor in line with the url-only
		// constructor below.
		super(id, desktopId, userDesktopId, x, y, width, height, title, titleI18n, iconFocus, iconBlur,
				userItem, focusable, DesktopItemType.web);
		this.url = url;
	}

	/**
	 * Sets only the url. The row fields stay null, 0 or false.
	 */
	public DesktopItemWebTO(String url) {
		super(DesktopItemType.web);
		this.url = url;
	}

	public String getUrl() {
		return this.url;
	}

	@Override
	public boolean equals(Object other) {
		if (!(other instanceof DesktopItemWebTO)) {
			return false;
		}
		DesktopItemWebTO castOther = (DesktopItemWebTO) other;
		// A null argument or an object of another class fails the instanceof check and yields
		// false before any field is read.
		return new EqualsBuilder().appendSuper(super.equals(other))
				.append(this.url, castOther.url)
				.isEquals();
	}

	@Override
	public int hashCode() {
		return new HashCodeBuilder().appendSuper(super.hashCode())
				.append(this.url)
				.toHashCode();
	}

	@Override
	public String toString() {
		return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE)
				.appendSuper(super.toString())
				.append("url", this.url)
				.toString();
	}

}
