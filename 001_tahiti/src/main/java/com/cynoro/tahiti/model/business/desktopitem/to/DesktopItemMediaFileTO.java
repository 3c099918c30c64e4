/*
 * Holds a media desktop item of subtype file, adding four string fields to DesktopItemMediaTO. The
 * two constructors differ only in whether the inherited row fields are filled, and both set the
 * subtype. equals, hashCode and toString all append the same four fields after the parent's
 * result, so a difference in any one of them makes two items unequal.
 */
package com.cynoro.tahiti.model.business.desktopitem.to;

import com.cynoro.util.dao.I18NAttribute;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

/**
 * Media item that plays a file: its type, the device that holds it, its path and its name. Its
 * subType is file.
 */
public class DesktopItemMediaFileTO extends DesktopItemMediaTO {

	private static final long serialVersionUID = 1L;

	private String fileType;

	private String device;

	private String path;

	private String fileName;

	public DesktopItemMediaFileTO(Long id, Long desktopId, Long userDesktopId, int x, int y,
			int width, int height, String title, I18NAttribute titleI18n, String iconFocus,
			String iconBlur, boolean userItem, boolean focusable, String fileType, String device,
			String path, String fileName) {
		// The file subtype is passed by this class, so callers of either constructor cannot pick a
		// different DesktopItemMediaType.
		super(id, desktopId, userDesktopId, x, y, width, height, title, titleI18n, iconFocus, iconBlur,
				userItem, focusable, DesktopItemMediaType.file);
		this.fileType = fileType;
		this.device = device;
		this.path = path;
		this.fileName = fileName;
	}

	/**
	 * Sets only the fileType, device, path, fileName. The row fields stay null, 0 or false.
	 */
	public DesktopItemMediaFileTO(String fileType, String device, String path, String fileName) {
		super(DesktopItemMediaType.file);
		this.fileType = fileType;
		this.device = device;
		this.path = path;
		this.fileName = fileName;
	}

	public String getFileType() {
		return this.fileType;
	}

	public String getDevice() {
		return this.device;
	}

	public String getPath() {
		return this.path;
	}

	public String getFileName() {
		return this.fileName;
	}

	@Override
	public boolean equals(Object other) {
		if (!(other instanceof DesktopItemMediaFileTO)) {
			return false;
		}
		DesktopItemMediaFileTO castOther = (DesktopItemMediaFileTO) other;
		// All four fields take part and are compared null-safely by EqualsBuilder; for example,
		// two items with the same path but different devices are not equal.
		return new EqualsBuilder().appendSuper(super.equals(other))
				.append(this.fileType, castOther.fileType)
				.append(this.device, castOther.device)
				.append(this.path, castOther.path)
				.append(this.fileName, castOther.fileName)
				.isEquals();
	}

	@Override
	public int hashCode() {
		// Appends exactly the fields that equals compares, in the same order, so a field added to
		// one of these methods must also go into the other.
		return new HashCodeBuilder().appendSuper(super.hashCode())
				.append(this.fileType)
				.append(this.device)
				.append(this.path)
				.append(this.fileName)
				.toHashCode();
	}

	@Override
	public String toString() {
		return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE)
				.appendSuper(super.toString())
				.append("fileType", this.fileType)
				.append("device", this.device)
				.append("path", this.path)
				.append("fileName", this.fileName)
				.toString();
	}

}
