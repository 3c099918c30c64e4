/*
 * Holds one generic info record as a serializable value: id, type, name, description, address and
 * phone. There are no setters, so it cannot change after construction. equals, hashCode and
 * toString walk the same six fields in the same order, so records that match field by field hash
 * alike and print alike.
 */
package com.cynoro.tahiti.model.info.genericinfo.to;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

/**
 * Row of the GenericInfo table: a place or service of a given type with its address and phone.
 */
public class GenericInfoTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long id;

	private String type;

	private String name;

	private String description;

	private String address;

	private String phone;

	/**
	 * Stores the arguments as given, with no checks; every field, id included, accepts null.
	 */
	public GenericInfoTO(Long id, String type, String name, String description, String address,
			String phone) {
		this.id = id;
		this.type = type;
		this.name = name;
		this.description = description;
		this.address = address;
		this.phone = phone;
	}

	public Long getId() {
		return this.id;
	}

	public String getType() {
		return this.type;
	}

	public String getName() {
		return this.name;
	}

	public String getDescription() {
		return this.description;
	}

	public String getAddress() {
		return this.address;
	}

	public String getPhone() {
		return this.phone;
	}

	@Override
	public boolean equals(Object other) {
		if (!(other instanceof GenericInfoTO)) {
			return false;
		}
		GenericInfoTO castOther = (GenericInfoTO) other;
		// All six fields must match, so two records that differ only in phone are not equal. A
		// null field matches only another null field.
		return new EqualsBuilder()
				.append(this.id, castOther.id)
				.append(this.type, castOther.type)
				.append(this.name, castOther.name)
				.append(this.description, castOther.description)
				.append(this.address, castOther.address)
				.append(this.phone, castOther.phone)
				.isEquals();
	}

	@Override
	public int hashCode() {
		// Combines the same fields in the same order as equals. A field added to one of these
		// methods must be added to the other, or equal records may hash differently.
		return new HashCodeBuilder()
				.append(this.id)
				.append(this.type)
				.append(this.name)
				.append(this.description)
				.append(this.address)
				.append(this.phone)
				.toHashCode();
	}

	@Override
	public String toString() {
		return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE)
				.append("id", this.id)
				.append("type", this.type)
				.append("name", this.name)
				.append("description", this.description)
				.append("address", this.address)
				.append("phone", this.phone)
				.toString();
	}

}
