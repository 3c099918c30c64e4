/*
 * Holds read-only details for one device: the device record, its status, its events-server record
 * and whether it is online. The four values are set once in the constructor and have no setters.
 * Equality, hash code and text form are all built from the same four values with Commons Lang
 * builders.
 */
package com.cynoro.tahiti.model.provisioning.mappingfacade.to;

import com.cynoro.tahiti.model.provisioning.device.to.DeviceTO;
import com.cynoro.tahiti.model.provisioning.devicestatuseventsserver.to.DeviceStatusEventsServerTO;
import com.cynoro.tahiti.model.provisioning.stbstatus.to.STBStatusTO;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

public class DeviceDetailsTO implements Serializable {

    private static final long serialVersionUID = 1L;

    private DeviceTO deviceTO;

    private STBStatusTO deviceStatusTO;

    private DeviceStatusEventsServerTO deviceStatusEventsServerTO;

    /**
     * Given by the caller at construction time and not derived from the two status objects.
     */
    private boolean online;

    public DeviceDetailsTO(DeviceTO deviceTO, STBStatusTO deviceStatusTO,
	    DeviceStatusEventsServerTO deviceStatusEventsServerTO,
	    boolean online) {
	// The references are stored as given, so changes to the passed objects show through this
	// holder.
	this.deviceTO = deviceTO;
	this.deviceStatusTO = deviceStatusTO;
	this.deviceStatusEventsServerTO = deviceStatusEventsServerTO;
	this.online = online;
    }

    public DeviceTO getDeviceTO() {
	return deviceTO;
    }

    public STBStatusTO getDeviceStatusTO() {
	return deviceStatusTO;
    }

    public DeviceStatusEventsServerTO getDeviceStatusEventsServerTO() {
	return deviceStatusEventsServerTO;
    }

    public boolean isOnline() {
	return online;
    }

    @Override
    public boolean equals(Object other) {
	// The instanceof test also returns false for null; subclasses can compare equal to this class.
	if (!(other instanceof DeviceDetailsTO))
	    return false;

	DeviceDetailsTO castOther = (DeviceDetailsTO) other;
	// Null fields compare equal only to null in the same position, and the online flag takes part
	// in equality.
	return new EqualsBuilder().append(this.deviceTO, castOther.deviceTO)
		.append(this.deviceStatusTO, castOther.deviceStatusTO)
		.append(this.deviceStatusEventsServerTO,
			castOther.deviceStatusEventsServerTO)
		.append(this.online, castOther.online).isEquals();
    }

    @Override
    public int hashCode() {
	// Built from the same four fields as equals, so equal objects give equal hash codes.
	return new HashCodeBuilder().append(this.deviceTO)
		.append(this.deviceStatusTO)
		.append(this.deviceStatusEventsServerTO).append(this.online)
		.toHashCode();
    }

    @Override
    public String toString() {
	return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE)
		.appendSuper(super.toString())
		.append("deviceTO", this.deviceTO)
		.append("deviceStatusTO", this.deviceStatusTO)
		.append("deviceStatusEventsServerTO",
			this.deviceStatusEventsServerTO)
		.append("online", this.online).toString();
    }

}
