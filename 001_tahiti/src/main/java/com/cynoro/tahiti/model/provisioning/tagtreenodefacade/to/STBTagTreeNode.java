/*
 * Holds one tag tree node as a value: id, name, optional parent id, position and a list of
 * TagTreeNodeDetailsTO children, each of which can carry a node in turn. Only the constructors set
 * fields, and there are no setters. Equality and hashing ignore the order of children, while the
 * other four fields must match exactly.
 */
package com.cynoro.tahiti.model.provisioning.tagtreenodefacade.to;

import java.io.Serializable;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

public class STBTagTreeNode implements Serializable {

	private static final long serialVersionUID = 1L;
	
	private Long id;
	private String name;
	private Long parentId;
	private Integer pos;
	/**
	 * Stored as passed, not copied, so later changes the caller makes to this list show up in
	 * equals, hashCode and toString.
	 */
	private List<TagTreeNodeDetailsTO> children;
	
	public STBTagTreeNode(Long id, String name, Integer pos, List<TagTreeNodeDetailsTO> children){
		this.id = id;
		this.name = name;
		// This constructor always leaves parentId null, so the node equals only nodes whose
		// parentId is also null.
		this.parentId = null;
		this.pos = pos;
		this.children = children;
	}
	
	public STBTagTreeNode(Long id, String name, Long parentId, Integer pos, List<TagTreeNodeDetailsTO> children){
		this.id = id;
		this.name = name;
		this.parentId = parentId;
		this.pos = pos;
		this.children = children;
	}
	
	public Long getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public Long getParentId() {
		return parentId;
	}
	
	public Integer getPos() {
		return pos;
	}

	public List<TagTreeNodeDetailsTO> getChildren() {
		return children;
	}
	
	/* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object other){
		if(!(other instanceof STBTagTreeNode)) return false;
		STBTagTreeNode castOther = (STBTagTreeNode) other;
		final boolean equalsChildren;
		// A null list matches only another null list, so an empty list and null are unequal.
		if (this.children == null && castOther.children == null) {
			equalsChildren = true;
		}
		else if (this.children != null && castOther.children != null) {
			// Compares the lists as multisets: [a, b] equals [b, a], but [a, a, b] does not equal
			// [a, b, b], because each element's count must match.
			equalsChildren = CollectionUtils.isEqualCollection(this.children, castOther.children);
		}
		else {
			equalsChildren = false;
		}
		return new EqualsBuilder()
			.append(this.id, castOther.id)
			.append(this.name, castOther.name)
			.append(this.pos, castOther.pos)
			.append(this.parentId, castOther.parentId)
			.isEquals() && equalsChildren;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode(){
		return new HashCodeBuilder().append(this.id).append(this.name)
									.append(this.pos).append(this.parentId).append(childrenHashCode()).toHashCode();
	}

	/**
	 * Sums the child hashes so that order has no effect, in line with the order-free test in
	 * equals; [a, b] and [b, a] both give hash(a)+hash(b), and an int overflow just wraps.
	 */
	private int childrenHashCode() {
		if (children == null) return 0;
		int h = 0;
		for (TagTreeNodeDetailsTO child : children) {
			h += child == null ? 0 : child.hashCode();
		}
		return h;
	}

	@Override
	public String toString(){
		return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE)
			.appendSuper(super.toString())
			.append("id", this.id)
			.append("name", this.name)
			.append("pos", this.pos)
			.append("parentId", this.parentId)
			.append("children", this.children)
			.toString();
	}		
}
