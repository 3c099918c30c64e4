/*
 * Immutable value holding a tag tree's id, name and root node details, set once in the constructor
 * and only read afterwards. Equality, hash code and the multi-line text form all use the same
 * three fields, so two trees are equal only when their ids, names and roots are, with the root
 * compared through its own equals.
 */
package com.cynoro.tahiti.model.provisioning.tagtreenodefacade.to;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

/**
 * A tag tree with the details of its root node, which hold the whole node structure.
 */
public class STBTagTree implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long id;

	private String name;

	private TagTreeNodeDetailsTO root;

	public STBTagTree(Long id, String name, TagTreeNodeDetailsTO root) {
		this.id = id;
		this.name = name;
		this.root = root;
	}

	public Long getId() {
		return this.id;
	}

	public String getName() {
		return this.name;
	}

	public TagTreeNodeDetailsTO getRoot() {
		return this.root;
	}

	@Override
	public boolean equals(Object other) {
		// instanceof is false for null, so equals(null) returns false without a separate check; an
		// instance of a subclass also passes this test.
		if (!(other instanceof STBTagTree)) {
			return false;
		}
		STBTagTree castOther = (STBTagTree) other;
		return new EqualsBuilder()
				.append(this.id, castOther.id)
				.append(this.name, castOther.name)
				.append(this.root, castOther.root)
				.isEquals();
	}

	@Override
	public int hashCode() {
		// Appends the same fields in the same order as equals, so equal trees get equal hashes; a
		// field added to one method must be added to both.
		return new HashCodeBuilder()
				.append(this.id)
				.append(this.name)
				.append(this.root)
				.toHashCode();
	}

	@Override
	public String toString() {
		return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE)
				.append("id", this.id)
				.append("name", this.name)
				.append("root", this.root)
				.toString();
	}

}
