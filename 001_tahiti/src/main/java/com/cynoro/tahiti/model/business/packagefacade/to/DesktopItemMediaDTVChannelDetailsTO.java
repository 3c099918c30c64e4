/*
 * DTV channel desktop item tagged with DesktopItemDetailsTO. It adds nothing of its own and
 * forwards every constructor argument, with dtvChannelId last, to the superclass.
 */
package com.cynoro.tahiti.model.business.packagefacade.to;

import com.cynoro.tahiti.model.business.desktopitem.to.DesktopItemMediaDTVChannelTO;
import com.cynoro.util.dao.I18NAttribute;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

public class DesktopItemMediaDTVChannelDetailsTO extends
		DesktopItemMediaDTVChannelTO implements DesktopItemDetailsTO {

	private static final long serialVersionUID = 1L;

	public DesktopItemMediaDTVChannelDetailsTO(Long id, Long desktopId,
			Long userDesktopId, int x, int y, int width, int height,
			String title, I18NAttribute titleI18n, String iconFocus,
			String iconBlur, boolean userItem, boolean focusable,
			String dtvChannelId) {
		super(id, desktopId, userDesktopId, x, y, width, height, title, titleI18n, iconFocus,
				iconBlur, userItem, focusable, dtvChannelId);
	}

	/**
	 * Instances of other desktop item classes, including the superclass itself, are never equal to
	 * this one. Between two of these, only the superclass comparison counts.
	 */
	@Override
	public boolean equals(Object other) {
		if (!(other instanceof DesktopItemMediaDTVChannelDetailsTO))
			return false;
		DesktopItemMediaDTVChannelDetailsTO castOther = (DesktopItemMediaDTVChannelDetailsTO) other;
		return new EqualsBuilder().appendSuper(super.equals(castOther)).isEquals();
	}

	/**
	 * Adds 629 to the superclass hash through HashCodeBuilder's default seeds, keeping equal
	 * objects on equal hashes.
	 */
	@Override
	public int hashCode() {
		return new HashCodeBuilder().appendSuper(super.hashCode()).toHashCode();
	}

	/**
	 * The output is the superclass text nested inside this class's own multi-line block.
	 */
	@Override
	public String toString() {
		return (new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE))
				.appendSuper(super.toString()).toString();
	}
}
