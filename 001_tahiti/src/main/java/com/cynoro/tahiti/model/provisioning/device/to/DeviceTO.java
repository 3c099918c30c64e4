/*
 * Holds one device record as a serializable value. Annotations map each field to a column of the
 * Device table, with id as the key, and tagTreeNodeId is written to XML as the element tagNode
 * through an adapter. Only id, description and finishTime can change after construction. equals,
 * hashCode and toString all cover the same seven fields.
 */
package com.cynoro.tahiti.model.provisioning.device.to;

import com.cynoro.tahiti.model.provisioning.deviceclass.to.DeviceClass;
import com.cynoro.tahiti.model.util.adapters.TagTreeNodeIdAdapter;
import com.cynoro.util.dao.Column;
import com.cynoro.util.dao.Id;
import com.cynoro.util.dao.Table;

import java.io.Serializable;
import java.sql.Types;
import java.util.Calendar;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

@Table(name = "Device")
public class DeviceTO implements Serializable {

	/**
	 * Fixed version number for Java serialization; changing it makes previously serialized
	 * instances unreadable.
	 */
	private static final long serialVersionUID = 1L;

	@Id
	@Column(name = "id", type = Types.BIGINT)
	private Long id;

	@Column(name = "physicalId", type = Types.VARCHAR)
	private String physicalId;
	@Column(name = "roomId", type = Types.VARCHAR)
	private String roomId;
	@Column(name = "description", type = Types.VARCHAR)
	private String description;

	/**
	 * In XML this value appears under the element name tagNode and is converted by
	 * TagTreeNodeIdAdapter rather than written as a raw number.
	 */
	@XmlJavaTypeAdapter(TagTreeNodeIdAdapter.class)
	@XmlElement(name = "tagNode")
	@Column(name = "tagTreeNodeId", type = Types.BIGINT)
	private Long tagTreeNodeId;

	/**
	 * The enum field is declared against a VARCHAR column.
	 */
	@Column(name = "deviceClass", type = Types.VARCHAR)
	private DeviceClass deviceClass;

	@Column(name = "finishTime", type = Types.TIMESTAMP)
	private Calendar finishTime;

	/**
	 * Leaves every field null.
	 */
	public DeviceTO() {

	}

	/**
	 * Builds a device with no finish time, the same as the seven-argument form called with
	 * finishTime null.
	 */
	public DeviceTO(Long id, 
			String physicalId, String roomId, 
			String description, 
			Long tagTreeNodeId, DeviceClass deviceClass) {

		this.id = id;
		this.physicalId = physicalId;
		this.roomId = roomId;
		this.description = description;
		this.tagTreeNodeId = tagTreeNodeId;
		this.deviceClass = deviceClass;
		this.finishTime = null;
	}

	public DeviceTO(Long id, 
			String physicalId, String roomId, 
			String description, 
			Long tagTreeNodeId, DeviceClass deviceClass,
			Calendar finishTime) {

		this.id = id;
		this.physicalId = physicalId;
		this.roomId = roomId;
		this.description = description;
		this.tagTreeNodeId = tagTreeNodeId;
		this.deviceClass = deviceClass;
		this.finishTime = finishTime;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getPhysicalId() {
		return physicalId;
	}

	public String getRoomId() {
		return roomId;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Long getTagTreeNodeId() {
		return tagTreeNodeId;
	}

	public DeviceClass getDeviceClass() {
		return deviceClass;
	}

	public Calendar getFinishTime() {
		return this.finishTime;
	}

	public void setFinishTime(Calendar finishTime) {
		this.finishTime = finishTime;
	}

	/**
	 * A null or non-DeviceTO argument fails the instanceof test and returns false. Otherwise all
	 * seven fields must match, and two nulls count as equal.
	 */
	@Override
	public boolean equals(Object other) {
		if (!(other instanceof DeviceTO))
			return false;
		DeviceTO castOther = (DeviceTO) other;
		return new EqualsBuilder().append(id, castOther.id)
				.append(physicalId, castOther.physicalId)
				.append(roomId, castOther.roomId)
				.append(description, castOther.description)
				.append(tagTreeNodeId, castOther.tagTreeNodeId)
				.append(deviceClass, castOther.deviceClass)
				.append(finishTime, castOther.finishTime).isEquals();
	}

	/**
	 * Hashes the same fields that equals compares, so equal objects share a hash. Calling setId,
	 * setDescription or setFinishTime changes the hash of an object already stored in a hash-based
	 * collection.
	 */
	@Override
	public int hashCode() {
		return new HashCodeBuilder().append(id).append(physicalId)
				.append(roomId).append(description).append(tagTreeNodeId)
				.append(deviceClass).append(finishTime).toHashCode();
	}

	/**
	 * Prints each field on its own line.
	 */
	@Override
	public String toString() {
		return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE)
				.append("id", id).append("physicalId", physicalId)
				.append("roomId", roomId).append("description", description)
				.append("tagTreeNodeId", tagTreeNodeId)
				.append("deviceClass", deviceClass)
				.append("finishTime", finishTime).toString();
	}

}
