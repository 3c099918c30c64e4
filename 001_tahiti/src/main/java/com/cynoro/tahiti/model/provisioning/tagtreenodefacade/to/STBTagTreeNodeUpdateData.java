/*
 * Request pairing the id of an existing tag tree node with the name it should get; both are fixed
 * at construction and may be null, since nothing checks them.
 */
package com.cynoro.tahiti.model.provisioning.tagtreenodefacade.to;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

/**
 * New name for an existing tag tree node.
 */
public class STBTagTreeNodeUpdateData implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long nodeId;

	private String name;

	public STBTagTreeNodeUpdateData(Long nodeId, String name) {
		this.nodeId = nodeId;
		this.name = name;
	}

	public Long getNodeId() {
		return this.nodeId;
	}

	public String getName() {
		return this.name;
	}

	@Override
	public boolean equals(Object other) {
		if (!(other instanceof STBTagTreeNodeUpdateData)) {
			return false;
		}
		STBTagTreeNodeUpdateData castOther = (STBTagTreeNodeUpdateData) other;
		// Two requests are equal when both id and name match, with null matching null; hashCode
		// below appends the same fields so equal requests hash alike.
		return new EqualsBuilder()
				.append(this.nodeId, castOther.nodeId)
				.append(this.name, castOther.name)
				.isEquals();
	}

	@Override
	public int hashCode() {
		return new HashCodeBuilder()
				.append(this.nodeId)
				.append(this.name)
				.toHashCode();
	}

	@Override
	public String toString() {
		return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE)
				.append("nodeId", this.nodeId)
				.append("name", this.name)
				.toString();
	}

}
