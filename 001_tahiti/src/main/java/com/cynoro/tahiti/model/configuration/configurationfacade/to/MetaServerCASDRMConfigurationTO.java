/*
 * Pairs a CAS type string with a nested connector configuration object so the two travel together
 * through JAXB and Java serialization. JAXB binds the fields directly and writes the nested object
 * under a CASConnector element. For that part, equals and hashCode delegate to the nested object's
 * own methods.
 */
package com.cynoro.tahiti.model.configuration.configurationfacade.to;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

/**
 * The class carries no XmlRootElement, so JAXB can use it as a nested type but cannot marshal it
 * as a document root unless it is wrapped.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class MetaServerCASDRMConfigurationTO implements Serializable {

    private static final long serialVersionUID = 1L;

    private String casType;

    /**
     * Overrides the element name taken from the field, so the XML says CASConnector. Java
     * serialization of this class also writes this object, which therefore must be serializable
     * whenever it is non-null.
     */
    @XmlElement(name = "CASConnector")
    private SafeViewCASConnectorConfigurationTO safeViewCASConnectorConfigurationTO;

    public MetaServerCASDRMConfigurationTO() {}

    public MetaServerCASDRMConfigurationTO(String casType, SafeViewCASConnectorConfigurationTO safeViewCASConnectorConfigurationTO) {
	this.casType = casType;
	this.safeViewCASConnectorConfigurationTO = safeViewCASConnectorConfigurationTO;
    }

    public String getCasType() {
	return casType;
    }

    public SafeViewCASConnectorConfigurationTO getSafeViewCASConnectorConfigurationTO() {
	return safeViewCASConnectorConfigurationTO;
    }

    @Override
    public boolean equals(Object other) {
	if (!(other instanceof MetaServerCASDRMConfigurationTO)) {
	    return false;
	}

	MetaServerCASDRMConfigurationTO castOther = (MetaServerCASDRMConfigurationTO) other;

	return new EqualsBuilder().append(casType, castOther.casType)
	    .append(safeViewCASConnectorConfigurationTO, castOther.safeViewCASConnectorConfigurationTO)
	    .isEquals();
    }

    @Override
    public int hashCode() {
	return new HashCodeBuilder().append(casType).append(safeViewCASConnectorConfigurationTO).toHashCode();
    }

    @Override
    public String toString() {
	return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE).appendSuper(super.toString())
	    .append("casType", casType)
	    .append("safeViewCASConnectorConfigurationTO", safeViewCASConnectorConfigurationTO)
	    .toString();
    }

}
