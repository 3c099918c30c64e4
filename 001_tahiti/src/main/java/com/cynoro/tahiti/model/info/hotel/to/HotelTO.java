/*
 * Holds one hotel record as a serializable value. The id is fixed at construction, while name and
 * description can be changed through setters. equals, hashCode and toString use all three fields.
 */
package com.cynoro.tahiti.model.info.hotel.to;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

/**
 * Row of the Hotel table.
 */
public class HotelTO implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Only the constructor assigns this; there is no setter.
	 */
	private Long id;

	private String name;

	private String description;

	public HotelTO(Long id, String name, String description) {
		this.id = id;
		this.name = name;
		this.description = description;
	}

	public Long getId() {
		return this.id;
	}

	public String getName() {
		return this.name;
	}

	/**
	 * name and description feed hashCode. Changing either on an object already held in a HashSet,
	 * or used as a HashMap key, leaves it filed under its old hash, where lookups no longer find
	 * it.
	 */
	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return this.description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	@Override
	public boolean equals(Object other) {
		if (!(other instanceof HotelTO)) {
			return false;
		}
		HotelTO castOther = (HotelTO) other;
		return new EqualsBuilder()
				.append(this.id, castOther.id)
				.append(this.name, castOther.name)
				.append(this.description, castOther.description)
				.isEquals();
	}

	@Override
	public int hashCode() {
		return new HashCodeBuilder()
				.append(this.id)
				.append(this.name)
				.append(this.description)
				.toHashCode();
	}

	@Override
	public String toString() {
		return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE)
				.append("id", this.id)
				.append("name", this.name)
				.append("description", this.description)
				.toString();
	}

}
