/*
 * Value holder for a room's identifier, description and tag-tree node id. It has no setters,
 * equality and hashing use all three fields, and JAXB binds the node id as a tagNode element
 * through an adapter.
 */
package com.cynoro.tahiti.model.accounting.room.to;

import com.cynoro.tahiti.model.util.adapters.TagTreeNodeIdAdapter;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

public class RoomTO implements Serializable {
	private static final long serialVersionUID = 1L;

	private String roomId;
    private String description;

    /**
     * When bound to XML, the node id is named tagNode and converted by TagTreeNodeIdAdapter in
     * both directions.
     */
    @XmlJavaTypeAdapter(TagTreeNodeIdAdapter.class)
    @XmlElement(name="tagNode")
    private Long tagTreeNodeId;

    public RoomTO(String roomId, String description, Long tagTreeNodeId) {
		super();
		this.roomId = roomId;
		this.description = description;
		this.tagTreeNodeId = tagTreeNodeId;
	}

	public String getRoomId() {
		return roomId;
	}

	public String getDescription() {
		return description;
	}

	public Long getTagTreeNodeId() {
		return tagTreeNodeId;
	}

	@Override
    public boolean equals(Object other) {
		// instanceof also rejects null, so equals(null) is false, and a subclass instance with the
		// same three values compares equal.
		if (!(other instanceof RoomTO)) {
            return false;
        }
        RoomTO castOther = (RoomTO) other;
        return new EqualsBuilder().append(this.roomId, castOther.roomId)
                .append(this.description, castOther.description)
                .append(this.tagTreeNodeId, castOther.tagTreeNodeId)
                .isEquals();
    }

    @Override
    public int hashCode() {
        // Built from the same three fields as equals, so equal rooms hash alike; null fields are
        // accepted.
        return new HashCodeBuilder().append(roomId).append(description)
                .append(tagTreeNodeId).toHashCode();
    }

    @Override
    public String toString() {
        // appendSuper adds Object's class-and-identity-hash text, so two equal rooms still print
        // different first lines.
        return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE)
        		.appendSuper(super.toString())
        		.append("roomId", roomId)
        		.append("description", description)
        		.append("tagTreeNodeId", tagTreeNodeId)
        		.toString();
    }
}
