/*
 * Maps one customization to five columns: a BIGINT key id, VARCHAR name and description, an image
 * column for the screenshot, and the device class declared as VARCHAR. Fields are set only by the
 * constructors and read through getters, with no setters. equals, hashCode and toString all cover
 * the same five fields.
 */
package com.cynoro.tahiti.model.business.customization.to;

import com.cynoro.tahiti.model.provisioning.deviceclass.to.DeviceClass;
import com.cynoro.util.dao.Column;
import com.cynoro.util.dao.Id;
import com.cynoro.util.dao.Table;
import com.cynoro.util.dao.image.ImageAttribute;
import com.cynoro.util.dao.image.ImageColumn;

import java.io.Serializable;
import java.sql.Types;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

/**
 * Row of the Customization table. The screenshot is kept by the generic DAO as an image
 * attribute; its path is filled in by the DAO after each read.
 */
@Table(name = "Customization")
public class CustomizationTO implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The Id annotation marks this column as the row's key.
	 */
	@Id
	@Column(name = "id", type = Types.BIGINT)
	private Long id;

	@Column(name = "name", type = Types.VARCHAR)
	private String name;

	@Column(name = "description", type = Types.VARCHAR)
	private String description;

	/**
	 * Mapped through ImageColumn instead of Column, so no SQL type is declared for it here.
	 */
	@ImageColumn(name = "screenshotFileName")
	private ImageAttribute screenshotFileName;

	/**
	 * A DeviceClass value declared with the VARCHAR column type.
	 */
	@Column(name = "deviceClass", type = Types.VARCHAR)
	private DeviceClass deviceClass;

	/**
	 * Leaves all five fields null.
	 */
	public CustomizationTO() {
	}

	/**
	 * No argument is checked; nulls are stored as given.
	 */
	public CustomizationTO(Long id, String name, String description,
			ImageAttribute screenshotFileName, DeviceClass deviceClass) {
		this.id = id;
		this.name = name;
		this.description = description;
		this.screenshotFileName = screenshotFileName;
		this.deviceClass = deviceClass;
	}

	public Long getId() {
		return this.id;
	}

	public String getName() {
		return this.name;
	}

	public String getDescription() {
		return this.description;
	}

	public ImageAttribute getScreenshotFileName() {
		return this.screenshotFileName;
	}

	public DeviceClass getDeviceClass() {
		return this.deviceClass;
	}

	@Override
	public boolean equals(Object other) {
		if (!(other instanceof CustomizationTO)) {
			return false;
		}
		CustomizationTO castOther = (CustomizationTO) other;
		// Two nulls count as equal for each field; the screenshot and device class rely on their
		// own equals methods.
		return new EqualsBuilder()
				.append(this.id, castOther.id)
				.append(this.name, castOther.name)
				.append(this.description, castOther.description)
				.append(this.screenshotFileName, castOther.screenshotFileName)
				.append(this.deviceClass, castOther.deviceClass)
				.isEquals();
	}

	@Override
	public int hashCode() {
		// Hashes exactly the fields equals compares, so equal customizations hash alike.
		return new HashCodeBuilder()
				.append(this.id)
				.append(this.name)
				.append(this.description)
				.append(this.screenshotFileName)
				.append(this.deviceClass)
				.toHashCode();
	}

	@Override
	public String toString() {
		return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE)
				.append("id", this.id)
				.append("name", this.name)
				.append("description", this.description)
				.append("screenshotFileName", this.screenshotFileName)
				.append("deviceClass", this.deviceClass)
				.toString();
	}

}
