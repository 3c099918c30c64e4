/*
 * Pairs a DeviceTO with an STBStatusTO. Both fields are set only by the constructor, and equals
 * and hashCode compare the same two fields in the same order, so equal instances give equal hashes
 * as long as the held objects keep their own contracts.
 */
package com.cynoro.tahiti.model.provisioning.devicedetails.to;

import com.cynoro.tahiti.model.provisioning.device.to.DeviceTO;
import com.cynoro.tahiti.model.provisioning.stbstatus.to.STBStatusTO;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

/**
 * Holds a device together with its set-top box status.
 */
public class DeviceDetailsTO implements Serializable{
	
   private static final long serialVersionUID = 1L;

   private DeviceTO deviceTO;
	private STBStatusTO deviceStatusTO;
	
	public DeviceDetailsTO(DeviceTO deviceTO, STBStatusTO deviceStatusTO) {
		this.deviceTO = deviceTO;
		this.deviceStatusTO = deviceStatusTO;
	}

	public DeviceTO getDeviceTO() {
		return deviceTO;
	}

	public STBStatusTO getDeviceStatusTO() {
		return deviceStatusTO;
	}
	
	@Override
	public boolean equals(Object other) {
		// instanceof is false for null and for unrelated types, so those return false without a
		// cast. Subclasses pass the check and are compared by the two fields alone.
		if (!(other instanceof DeviceDetailsTO))
			return false;
		DeviceDetailsTO castOther = (DeviceDetailsTO) other;
		return new EqualsBuilder().append(this.deviceTO, castOther.deviceTO)
				.append(this.deviceStatusTO, castOther.deviceStatusTO).isEquals();
	}

	@Override
	public int hashCode() {
		return new HashCodeBuilder().append(this.deviceTO)
				.append(this.deviceStatusTO).toHashCode();
	}

	@Override
	public String toString() {
		// appendSuper adds Object's identity-based text (class name and hash), so two equal
		// instances still print differently.
		return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE)
		.appendSuper(super.toString()).append("deviceTO", this.deviceTO).append("deviceStatusTO", this.deviceStatusTO)
		.toString();
	}

}
