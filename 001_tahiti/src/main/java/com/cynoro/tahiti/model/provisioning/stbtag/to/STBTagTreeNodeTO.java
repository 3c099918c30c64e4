package com.cynoro.tahiti.model.provisioning.stbtag.to;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

/**
 * Row of the STBTagTreeNode table. The nodes of a tree form a nested set: left and right
 * enclose those of every descendant, and pos is the index among the siblings. The root has no
 * parent.
 */
public class STBTagTreeNodeTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long id;

	private Long treeId;

	private String name;

	private int left;

	private int right;

	private Long parentId;

	private int pos;

	public STBTagTreeNodeTO(Long id, Long treeId, String name, int left, int right, Long parentId,
			int pos) {
		this.id = id;
		this.treeId = treeId;
		this.name = name;
		this.left = left;
		this.right = right;
		this.parentId = parentId;
		this.pos = pos;
	}

	public Long getId() {
		return this.id;
	}

	public Long getTreeId() {
		return this.treeId;
	}

	public void setTreeId(Long treeId) {
		this.treeId = treeId;
	}

	public String getName() {
		return this.name;
	}

	public int getLeft() {
		return this.left;
	}

	public int getRight() {
		return this.right;
	}

	public Long getParentId() {
		return this.parentId;
	}

	public void setParentId(Long parentId) {
		this.parentId = parentId;
	}

	public int getPos() {
		return this.pos;
	}

	/**
	 * A node is the same node while its id, tree, name and parent stay: left, right and pos move
	 * whenever nodes are added or removed around it, so a TO read earlier still equals the row.
	 */
	@Override
	public boolean equals(Object other) {
		if (!(other instanceof STBTagTreeNodeTO)) {
			return false;
		}
		STBTagTreeNodeTO castOther = (STBTagTreeNodeTO) other;
		return new EqualsBuilder()
				.append(this.id, castOther.id)
				.append(this.treeId, castOther.treeId)
				.append(this.name, castOther.name)
				.append(this.parentId, castOther.parentId)
				.isEquals();
	}

	@Override
	public int hashCode() {
		return new HashCodeBuilder()
				.append(this.id)
				.append(this.treeId)
				.append(this.name)
				.append(this.parentId)
				.toHashCode();
	}

	@Override
	public String toString() {
		return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE)
				.append("id", this.id)
				.append("treeId", this.treeId)
				.append("name", this.name)
				.append("left", this.left)
				.append("right", this.right)
				.append("parentId", this.parentId)
				.append("pos", this.pos)
				.toString();
	}

}
