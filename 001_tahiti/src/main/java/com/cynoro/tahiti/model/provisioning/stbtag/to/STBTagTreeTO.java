/*
 * Holds a tag tree's id and name with no setters, so both are fixed once it is built. Equality and
 * hash code use both fields, so two TOs with the same id but different names are not equal.
 */
package com.cynoro.tahiti.model.provisioning.stbtag.to;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

/**
 * Row of the STBTagTree table. Tree names are unique.
 */
public class STBTagTreeTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long id;

	private String name;

	public STBTagTreeTO(Long id, String name) {
		this.id = id;
		this.name = name;
	}

	public Long getId() {
		return this.id;
	}

	public String getName() {
		return this.name;
	}

	@Override
	public boolean equals(Object other) {
		if (!(other instanceof STBTagTreeTO)) {
			return false;
		}
		STBTagTreeTO castOther = (STBTagTreeTO) other;
		// EqualsBuilder treats two null fields as equal, so two TOs built with null ids and the
		// same name compare equal.
		return new EqualsBuilder()
				.append(this.id, castOther.id)
				.append(this.name, castOther.name)
				.isEquals();
	}

	@Override
	public int hashCode() {
		return new HashCodeBuilder()
				.append(this.id)
				.append(this.name)
				.toHashCode();
	}

	@Override
	public String toString() {
		return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE)
				.append("id", this.id)
				.append("name", this.name)
				.toString();
	}

}
