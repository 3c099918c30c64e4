/*
 * Holds one device type's id, user agent, name and device class as a mutable bean that JAXB can
 * bind to XML. Equality, hashing and text output all use the same four fields through the
 * commons-lang builders, so two instances match only when every field matches.
 */
package com.cynoro.tahiti.model.provisioning.devicetype.to;

import com.cynoro.tahiti.model.provisioning.deviceclass.to.DeviceClass;

import javax.xml.bind.annotation.XmlRootElement;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

/**
 * JAXB needs this root element name, and the public no-argument constructor below, to unmarshal
 * instances.
 */
@XmlRootElement(name = "deviceType")
public class DeviceTypeTO {

	private Long deviceTypeId;
	private String userAgent;
	private String name;
	private DeviceClass deviceClass;
	
	public DeviceTypeTO() {}
	
	public DeviceTypeTO(Long deviceTypeId, String userAgent, String name,
			DeviceClass deviceClass) {
		super();
		this.deviceTypeId = deviceTypeId;
		this.userAgent = userAgent;
		this.name = name;
		this.deviceClass = deviceClass;
	}

	public Long getDeviceTypeId() {
		return deviceTypeId;
	}

	public void setDeviceTypeId(Long deviceTypeId) {
		this.deviceTypeId = deviceTypeId;
	}

	public String getUserAgent() {
		return userAgent;
	}

	public void setUserAgent(String userAgent) {
		this.userAgent = userAgent;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public DeviceClass getDeviceClass() {
		return deviceClass;
	}

	public void setDeviceClass(DeviceClass deviceClass) {
		this.deviceClass = deviceClass;
	}
	
	/**
	 * Null or any object that is not a DeviceTypeTO gives false. Fields are compared null-safely,
	 * and deviceClass is compared by its own equals.
	 */
	@Override
	public boolean equals(Object other) {
		if ( !(other instanceof DeviceTypeTO) ) return false;
		DeviceTypeTO castOther = (DeviceTypeTO) other;
		return new EqualsBuilder().append(deviceTypeId, castOther.deviceTypeId)
				.append(userAgent, castOther.userAgent)
				.append(name, castOther.name)
				.append(deviceClass, castOther.deviceClass)
				.isEquals();
	}
	
	/**
	 * Appends the same fields in the same order as equals, so objects that are equal always get
	 * equal hash codes.
	 */
	@Override
	public int hashCode() {
		return new HashCodeBuilder().append(deviceTypeId)
				.append(userAgent)
				.append(name)
				.append(deviceClass).toHashCode();
	}
	
	/**
	 * SIMPLE_STYLE prints only the values, separated by commas, with no field names and no class
	 * name.
	 */
	@Override
	public String toString() {
		return new ToStringBuilder(this, ToStringStyle.SIMPLE_STYLE)
				.append("deviceTypeId", deviceTypeId)
				.append("userAgent", userAgent)
				.append("name", name)
				.append("deviceClass", deviceClass)
				.toString();
	}
	
	
}
