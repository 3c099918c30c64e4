/*
 * Describes a media desktop item whose sub type is dtvChannel and which carries a single channel
 * id string. Both constructors fix the base type to media. Equality, hashing and the multi-line
 * text form extend the parent's versions by that one id.
 */
package com.cynoro.tahiti.model.business.desktopitem.to;

import com.cynoro.util.dao.I18NAttribute;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

public class DesktopItemMediaDTVChannelTO extends DesktopItemMediaTO {

	private static final long serialVersionUID = 1L;

	private String dtvChannelId;

	/**
	 * The last argument is stored in dtvChannelId. Every other argument goes unchanged to the
	 * media parent.
	 */
	public DesktopItemMediaDTVChannelTO(Long id, Long desktopId,
			Long userDesktopId, int x, int y, int width, int height,
			String title, I18NAttribute titleI18n, String iconFocus, String iconBlur,
			boolean userItem, boolean focusable, String vodkatvChannelId) {

		super(id, desktopId, userDesktopId, x, y, width, height, title,
				titleI18n, iconFocus, iconBlur, userItem, focusable,
				DesktopItemMediaType.dtvChannel);

		this.dtvChannelId = vodkatvChannelId;

	}

	/**
	 * Sets only the type pair and the id, so inherited ids stay null, geometry stays zero and
	 * flags stay false.
	 */
	public DesktopItemMediaDTVChannelTO(String vodkatvChannelId) {
		super(DesktopItemMediaType.dtvChannel);
		this.dtvChannelId = vodkatvChannelId;
	}

	public String getDtvChannelId() {
		return dtvChannelId;
	}

	public void setDtvChannelId(String dtvChannelId) {
		this.dtvChannelId = dtvChannelId;
	}

	@Override
	public boolean equals(final Object other) {
		// A null argument fails the instanceof test, so equals(null) returns false without a
		// separate null check.
		if (!(other instanceof DesktopItemMediaDTVChannelTO)) {
			return false;
		}
		DesktopItemMediaDTVChannelTO castOther = (DesktopItemMediaDTVChannelTO) other;
		return new EqualsBuilder().appendSuper(super.equals(castOther))
				.append(dtvChannelId, castOther.dtvChannelId).isEquals();
	}

	@Override
	public int hashCode() {
		return new HashCodeBuilder().appendSuper(super.hashCode())
				.append(dtvChannelId).toHashCode();
	}

	@Override
	public String toString() {
		return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE)
				.appendSuper(super.toString())
				.append("vodkatvChannelId", dtvChannelId).toString();
	}

}
