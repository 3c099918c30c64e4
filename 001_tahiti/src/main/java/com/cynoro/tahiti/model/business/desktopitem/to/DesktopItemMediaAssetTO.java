/*
 * Holds a media desktop item whose media subtype is set to asset by both constructors, adding one
 * assetId to the fields of DesktopItemMediaTO. equals, hashCode and toString each extend the
 * parent's version with assetId, so the extra field counts the same way in all three.
 */
package com.cynoro.tahiti.model.business.desktopitem.to;

import com.cynoro.util.dao.I18NAttribute;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

/**
 * Media item that points at an asset by assetId. Its subType is asset.
 */
public class DesktopItemMediaAssetTO extends DesktopItemMediaTO {

	private static final long serialVersionUID = 1L;

	private String assetId;

	public DesktopItemMediaAssetTO(Long id, Long desktopId, Long userDesktopId, int x, int y,
			int width, int height, String title, I18NAttribute titleI18n, String iconFocus,
			String iconBlur, boolean userItem, boolean focusable, String assetId) {
		// The subtype comes from this class, not from the caller, so both constructors end up with
		// DesktopItemMediaType.asset.
		super(id, desktopId, userDesktopId, x, y, width, height, title, titleI18n, iconFocus, iconBlur,
				userItem, focusable, DesktopItemMediaType.asset);
		this.assetId = assetId;
	}

	/**
	 * Sets only the assetId. The row fields stay null, 0 or false.
	 */
	public DesktopItemMediaAssetTO(String assetId) {
		super(DesktopItemMediaType.asset);
		this.assetId = assetId;
	}

	public String getAssetId() {
		return this.assetId;
	}

	@Override
	public boolean equals(Object other) {
		if (!(other instanceof DesktopItemMediaAssetTO)) {
			return false;
		}
		DesktopItemMediaAssetTO castOther = (DesktopItemMediaAssetTO) other;
		return new EqualsBuilder().appendSuper(super.equals(other))
				.append(this.assetId, castOther.assetId)
				.isEquals();
	}

	@Override
	public int hashCode() {
		// Hashes the same extra field that equals compares, appended after the parent's hash. For
		// example, two items with equal parent fields and a null assetId get the same contribution
		// from assetId.
		return new HashCodeBuilder().appendSuper(super.hashCode())
				.append(this.assetId)
				.toHashCode();
	}

	@Override
	public String toString() {
		return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE)
				.appendSuper(super.toString())
				.append("assetId", this.assetId)
				.toString();
	}

}
