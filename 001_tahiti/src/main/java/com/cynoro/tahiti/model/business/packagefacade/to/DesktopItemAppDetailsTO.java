/*
 * An application desktop item enriched with the full ApplicationDetailsTO of its application, and
 * tagged through DesktopItemDetailsTO as one of the desktop item detail types. Position, size,
 * title, icons and flags are all passed on to the superclass.
 */
package com.cynoro.tahiti.model.business.packagefacade.to;

import com.cynoro.tahiti.model.application.application.to.ApplicationDetailsTO;
import com.cynoro.tahiti.model.business.desktopitem.to.DesktopItemAppTO;
import com.cynoro.util.dao.I18NAttribute;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

public class DesktopItemAppDetailsTO extends DesktopItemAppTO implements DesktopItemDetailsTO {

	private static final long serialVersionUID = 1L;

    private ApplicationDetailsTO applicationDetailsTO;
    
	public DesktopItemAppDetailsTO(Long id, Long desktopId, Long userDesktopId,
			int x, int y, int width, int height, String title,
			I18NAttribute titleI18n, String iconFocus, String iconBlur,
			boolean userItem, boolean focusable, String appId,
			ApplicationDetailsTO applicationDetailsTO) {
		super(id, desktopId, userDesktopId, x, y, width, height, title, titleI18n, iconFocus,
				iconBlur, userItem, focusable, appId);
		// Stored as given and may be null; it takes part in equals, hashCode and toString.
		this.applicationDetailsTO = applicationDetailsTO;
	}

	public ApplicationDetailsTO getApplicationDetailsTO() {
		return applicationDetailsTO;
	}

	/**
	 * Requires another DesktopItemAppDetailsTO, so a plain DesktopItemAppTO is never equal to this
	 * object even when every shared field matches.
	 */
	@Override
	public boolean equals(Object other) {
		if (!(other instanceof DesktopItemAppDetailsTO))
			return false;
		DesktopItemAppDetailsTO castOther = (DesktopItemAppDetailsTO) other;
		return new EqualsBuilder().appendSuper(super.equals(castOther))
				.append(this.applicationDetailsTO, castOther.applicationDetailsTO).isEquals();
	}

	/**
	 * Combines the superclass hash with the application details, so equal objects always land on
	 * the same hash.
	 */
	@Override
	public int hashCode() {
		return new HashCodeBuilder().appendSuper(super.hashCode())
				.append(this.applicationDetailsTO).toHashCode();
	}

	@Override
	public String toString() {
		return (new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE))
				.appendSuper(super.toString())
				.append("applicationDetailsTO", this.applicationDetailsTO).toString();
	}
}
