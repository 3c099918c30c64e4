/*
 * Describes a device type for XML binding: its id, user agent and name, plus its device class.
 * JAXB reads and writes the fields directly under the root element "deviceType". An instance is
 * built either empty by JAXB while unmarshalling, or by copying three values from a DeviceTypeTO
 * and pairing them with a DeviceClassTO.
 */
package com.cynoro.tahiti.model.provisioning.mappingfacade.to;

import com.cynoro.tahiti.model.provisioning.deviceclass.to.DeviceClassTO;
import com.cynoro.tahiti.model.provisioning.devicetype.to.DeviceTypeTO;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

/**
 * FIELD access binds the private fields, so there are no setters and the getters are not used for
 * XML.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "deviceType")
public class DeviceTypeDetailsTO implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Renamed to "id" in XML; userAgent and name keep their field names as element names.
     */
    @XmlElement(name = "id")
    private Long deviceTypeId;

    private String userAgent;

    private String name;

    /**
     * Written as a nested "deviceClass" element.
     */
    @XmlElement(name = "deviceClass")
    private DeviceClassTO deviceClassTO;

    /**
     * JAXB needs this no-argument constructor to create instances before filling fields while
     * unmarshalling.
     */
    public DeviceTypeDetailsTO() {

    }

    /**
     * The type values are copied one by one while the class object is kept by reference; a null
     * deviceTypeTO fails on the first getter.
     */
    public DeviceTypeDetailsTO(DeviceTypeTO deviceTypeTO,
	    DeviceClassTO deviceClassTO) {
	this.deviceTypeId = deviceTypeTO.getDeviceTypeId();
	this.userAgent = deviceTypeTO.getUserAgent();
	this.name = deviceTypeTO.getName();
	this.deviceClassTO = deviceClassTO;
    }

    public Long getDeviceTypeId() {
	return deviceTypeId;
    }

    public String getUserAgent() {
	return userAgent;
    }

    public String getName() {
	return name;
    }

    public DeviceClassTO getDeviceClassTO() {
	return deviceClassTO;
    }

    @Override
    public boolean equals(Object other) {
	if (!(other instanceof DeviceTypeDetailsTO))
	    return false;

	DeviceTypeDetailsTO castOther = (DeviceTypeDetailsTO) other;
	// Equality covers all four bound fields, including the nested device class through its own
	// equals.
	return new EqualsBuilder()
		.append(this.deviceTypeId, castOther.deviceTypeId)
		.append(this.userAgent, castOther.userAgent)
		.append(this.name, castOther.name)
		.append(this.deviceClassTO, castOther.deviceClassTO).isEquals();
    }

    @Override
    public int hashCode() {
	return new HashCodeBuilder().append(this.deviceTypeId)
		.append(this.userAgent).append(this.name)
		.append(this.deviceClassTO).toHashCode();
    }

    @Override
    public String toString() {
	// Unlike the other TOs here, no superclass part is appended, so only the four fields appear.
	return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE)
		.append("deviceTypeId", this.deviceTypeId)
		.append("userAgent", this.userAgent).append("name", this.name)
		.append("deviceClassTO", this.deviceClassTO).toString();
    }

}
