/*
 * Maps one desktop area to ten columns: a BIGINT key id and desktopId, four INTEGER geometry
 * values, a VARCHAR name and type, and two localized attributes. Every field has both a getter and
 * a setter, and the no-argument constructor leaves the object-typed fields null and the four ints
 * at zero. equals and hashCode both cover all ten fields, so changing any of them after the object
 * is placed in a hash-based set or used as a map key leaves it filed under its old hash.
 */
package com.cynoro.tahiti.model.business.desktoparea.to;

import com.cynoro.util.dao.Column;
import com.cynoro.util.dao.I18NAttribute;
import com.cynoro.util.dao.I18nColumn;
import com.cynoro.util.dao.Id;
import com.cynoro.util.dao.Table;

import java.io.Serializable;
import java.sql.Types;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

/**
 * Row of the DesktopArea table: a named rectangle of a desktop with localized background and
 * text.
 */
@Table(name = "DesktopArea")
public class DesktopAreaTO implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Marked as the key column by the Id annotation; setId can still change it later.
	 */
	@Id
	@Column(name = "id", type = Types.BIGINT)
	private Long id;

	/**
	 * Refers to its desktop by id only; no desktop object is held.
	 */
	@Column(name = "desktopId", type = Types.BIGINT)
	private Long desktopId;

	/**
	 * Primitive int, so an unset coordinate reads as 0 and can never be null, unlike the Long ids.
	 */
	@Column(name = "x", type = Types.INTEGER)
	private int x;

	@Column(name = "y", type = Types.INTEGER)
	private int y;

	/**
	 * No range check is made, so zero or negative sizes pass through the constructor and setters
	 * unchanged.
	 */
	@Column(name = "width", type = Types.INTEGER)
	private int width;

	@Column(name = "height", type = Types.INTEGER)
	private int height;

	@Column(name = "name", type = Types.VARCHAR)
	private String name;

	/**
	 * Localized values go through I18nColumn, which declares no SQL type.
	 */
	@I18nColumn(name = "backgroundI18n")
	private I18NAttribute backgroundI18n;

	@I18nColumn(name = "textI18n")
	private I18NAttribute textI18n;

	/**
	 * A DesktopAreaType value declared with the VARCHAR column type.
	 */
	@Column(name = "type", type = Types.VARCHAR)
	private DesktopAreaType type;

	/**
	 * Leaves object-typed fields null and x, y, width and height at 0.
	 */
	public DesktopAreaTO() {
	}

	public DesktopAreaTO(Long id, Long desktopId, int x, int y, int width, int height, String name,
			I18NAttribute backgroundI18n, I18NAttribute textI18n, DesktopAreaType type) {
		this.id = id;
		this.desktopId = desktopId;
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		this.name = name;
		this.backgroundI18n = backgroundI18n;
		this.textI18n = textI18n;
		this.type = type;
	}

	public Long getId() {
		return this.id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getDesktopId() {
		return this.desktopId;
	}

	public void setDesktopId(Long desktopId) {
		this.desktopId = desktopId;
	}

	public int getX() {
		return this.x;
	}

	public void setX(int x) {
		this.x = x;
	}

	public int getY() {
		return this.y;
	}

	public void setY(int y) {
		this.y = y;
	}

	public int getWidth() {
		return this.width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return this.height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public I18NAttribute getBackgroundI18n() {
		return this.backgroundI18n;
	}

	public void setBackgroundI18n(I18NAttribute backgroundI18n) {
		this.backgroundI18n = backgroundI18n;
	}

	public I18NAttribute getTextI18n() {
		return this.textI18n;
	}

	public void setTextI18n(I18NAttribute textI18n) {
		this.textI18n = textI18n;
	}

	public DesktopAreaType getType() {
		return this.type;
	}

	public void setType(DesktopAreaType type) {
		this.type = type;
	}

	@Override
	public boolean equals(Object other) {
		if (!(other instanceof DesktopAreaTO)) {
			return false;
		}
		DesktopAreaTO castOther = (DesktopAreaTO) other;
		// The four ints are compared by value and the objects by their own equals, with two nulls
		// counting as equal.
		return new EqualsBuilder()
				.append(this.id, castOther.id)
				.append(this.desktopId, castOther.desktopId)
				.append(this.x, castOther.x)
				.append(this.y, castOther.y)
				.append(this.width, castOther.width)
				.append(this.height, castOther.height)
				.append(this.name, castOther.name)
				.append(this.backgroundI18n, castOther.backgroundI18n)
				.append(this.textI18n, castOther.textI18n)
				.append(this.type, castOther.type)
				.isEquals();
	}

	@Override
	public int hashCode() {
		// Hashes exactly the ten fields equals compares.
		return new HashCodeBuilder()
				.append(this.id)
				.append(this.desktopId)
				.append(this.x)
				.append(this.y)
				.append(this.width)
				.append(this.height)
				.append(this.name)
				.append(this.backgroundI18n)
				.append(this.textI18n)
				.append(this.type)
				.toHashCode();
	}

	@Override
	public String toString() {
		return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE)
				.append("id", this.id)
				.append("desktopId", this.desktopId)
				.append("x", this.x)
				.append("y", this.y)
				.append("width", this.width)
				.append("height", this.height)
				.append("name", this.name)
				.append("backgroundI18n", this.backgroundI18n)
				.append("textI18n", this.textI18n)
				.append("type", this.type)
				.toString();
	}

}
