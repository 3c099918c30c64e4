/*
 * Carries a photo's id, name, description, image bytes and file name as one serializable value.
 * Equality and hash code cover all five fields, with the bytes compared by content, while toString
 * leaves the bytes out.
 */
package com.cynoro.tahiti.model.info.photo.to;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

/**
 * Row of the Photo table: the image bytes with their file name.
 */
public class PhotoTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long id;

	private String name;

	private String description;

	private byte[] image;

	private String fileName;

	public PhotoTO(Long id, String name, String description, byte[] image, String fileName) {
		this.id = id;
		this.name = name;
		this.description = description;
		this.image = image;
		this.fileName = fileName;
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

	/**
	 * Returns the array this object holds, so writing into it changes what equals and hashCode
	 * see.
	 */
	public byte[] getImage() {
		return this.image;
	}

	public String getFileName() {
		return this.fileName;
	}

	/**
	 * This is the only setter. Because fileName feeds hashCode, changing it while the object is a
	 * key in a hash set or map leaves it under its old hash.
	 */
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	@Override
	public boolean equals(Object other) {
		if (!(other instanceof PhotoTO)) {
			return false;
		}
		PhotoTO castOther = (PhotoTO) other;
		// EqualsBuilder compares the byte arrays element by element, so two photos holding equal
		// bytes in distinct arrays are equal, and a null field matches only null.
		return new EqualsBuilder()
				.append(this.id, castOther.id)
				.append(this.name, castOther.name)
				.append(this.description, castOther.description)
				.append(this.image, castOther.image)
				.append(this.fileName, castOther.fileName)
				.isEquals();
	}

	@Override
	public int hashCode() {
		// HashCodeBuilder also hashes the array by content, which keeps it consistent with equals.
		return new HashCodeBuilder()
				.append(this.id)
				.append(this.name)
				.append(this.description)
				.append(this.image)
				.append(this.fileName)
				.toHashCode();
	}

	@Override
	public String toString() {
		return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE)
				.append("id", this.id)
				.append("name", this.name)
				.append("description", this.description)
				.append("fileName", this.fileName)
				.toString();
	}

}
