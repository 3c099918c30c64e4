/*
 * Immutable id-and-name pair for a tag tree node, with value equality over both fields, a matching
 * hash code and a multi-line text form for logs.
 */
package com.cynoro.tahiti.model.provisioning.tagtreenodefacade.to;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

/**
 * Id and name of a tag tree node.
 */
public class TagTreeNodeInfoTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long id;

	private String name;

	public TagTreeNodeInfoTO(Long id, String name) {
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
		if (!(other instanceof TagTreeNodeInfoTO)) {
			return false;
		}
		TagTreeNodeInfoTO castOther = (TagTreeNodeInfoTO) other;
		return new EqualsBuilder()
				.append(this.id, castOther.id)
				.append(this.name, castOther.name)
				.isEquals();
	}

	@Override
	public int hashCode() {
		// Appends id then name, the fields equals compares, so objects that are equal share a
		// hash; a change to either field list must be made in both methods.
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
