/*
 * Holds a widget desktop item of subtype app, adding one appId to DesktopItemWidgetTO. Both
 * constructors set the subtype, and equals, hashCode and toString each extend the parent's version
 * with appId.
 */
package com.cynoro.tahiti.model.business.desktopitem.to;

import com.cynoro.util.dao.I18NAttribute;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

/**
 * Widget item that shows the application with the given app id. Its subType is app.
 */
public class DesktopItemWidgetAppTO extends DesktopItemWidgetTO {

	private static final long serialVersionUID = 1L;

	private String appId;

	public DesktopItemWidgetAppTO(Long id, Long desktopId, Long userDesktopId, int x, int y,
			int width, int height, String title, I18NAttribute titleI18n, String iconFocus,
			String iconBlur, boolean userItem, boolean focusable, String appId) {
		// The subtype comes from DesktopItemWidgetType, unlike DesktopItemAppTO, which passes a
		// DesktopItemType; the two app classes sit under different parents.
		super(id, desktopId, userDesktopId, x, y, width, height, title, titleI18n, iconFocus, iconBlur,
				userItem, focusable, DesktopItemWidgetType.app);
		this.appId = appId;
	}

	/**
	 * Sets only the appId. The row fields stay null, 0 or false.
	 */
	public DesktopItemWidgetAppTO(String appId) {
		super(DesktopItemWidgetType.app);
		this.appId = appId;
	}

	public String getAppId() {
		return this.appId;
	}

	@Override
	public boolean equals(Object other) {
		if (!(other instanceof DesktopItemWidgetAppTO)) {
			return false;
		}
		DesktopItemWidgetAppTO castOther = (DesktopItemWidgetAppTO) other;
		// Parent fields are compared first through appendSuper, then appId null-safely, so two
		// null appIds match.
		return new EqualsBuilder().appendSuper(super.equals(other))
				.append(this.appId, castOther.appId)
				.isEquals();
	}

	@Override
	public int hashCode() {
		// Uses the same extra field as equals, so items equal by appId also get the same
		// contribution from it to the hash.
		return new HashCodeBuilder().appendSuper(super.hashCode())
				.append(this.appId)
				.toHashCode();
	}

	@Override
	public String toString() {
		return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE)
				.appendSuper(super.toString())
				.append("appId", this.appId)
				.toString();
	}

}
