/*
 * Pairs one room with the devices attached to it, with JAXB annotations that give the pair an XML
 * form. A room element is followed by a "devices" wrapper holding one "device" element per entry.
 * Equality and hashing cover both the room and the device collection.
 */
package com.cynoro.tahiti.model.provisioning.mappingfacade.to;

import com.cynoro.tahiti.model.accounting.room.to.RoomTO;
import com.cynoro.tahiti.model.provisioning.device.to.DeviceTO;

import java.io.Serializable;
import java.util.Collection;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

public class RoomSTBTO implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "room")
    private RoomTO roomTO;

    /**
     * The wrapper groups the entries, so an empty collection and a missing one can produce
     * different XML.
     */
    @XmlElementWrapper(name = "devices")
    @XmlElement(name = "device")
    private Collection<DeviceTO> stbTOs;

    /**
     * A no-argument constructor for frameworks that create the object before filling it.
     */
    public RoomSTBTO() {

    }

    public RoomSTBTO(RoomTO roomTO, Collection<DeviceTO> stbTOs) {
	this.roomTO = roomTO;
	// The collection is kept by reference, so later changes by the caller are visible through
	// getStbTOs.
	this.stbTOs = stbTOs;
    }

    public RoomTO getRoomTO() {
	return roomTO;
    }

    public Collection<DeviceTO> getStbTOs() {
	return stbTOs;
    }

    @Override
    public boolean equals(Object other) {
	if (!(other instanceof RoomSTBTO))
	    return false;

	RoomSTBTO castOther = (RoomSTBTO) other;
	// The collection is compared with its own equals, so for a List the devices must match element
	// by element in the same order.
	return new EqualsBuilder().append(this.roomTO, castOther.roomTO)
		.append(this.stbTOs, castOther.stbTOs).isEquals();
    }

    @Override
    public int hashCode() {
	return new HashCodeBuilder().append(this.roomTO)
		.append(this.stbTOs).toHashCode();
    }

    @Override
    public String toString() {
	return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE)
		.appendSuper(super.toString())
		.append("roomTO", this.roomTO).append("stbTOs", this.stbTOs)
		.toString();
    }

}
