/*
 * Describes a PMS connector through a type string and carries two nested connector configurations,
 * one lambda and one Fidelio, side by side. An instance is filled either by the three-argument
 * constructor or by JAXB, which uses the no-argument constructor and writes the fields directly;
 * after that, only getters expose the values. Nothing here ties pmsType to which nested object is
 * set, so either one, both or neither may be null. equals and hashCode defer to the nested
 * objects' own implementations.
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
 * Field access lets JAXB bind the private fields without setters; every non-static, non-transient
 * field becomes an XML element, so pmsType uses its own name while the static serialVersionUID is
 * skipped.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class MetaServerPMSConnectorConfigurationTO implements Serializable {

    private static final long serialVersionUID = 1L;

    private String pmsType;

    /**
     * Maps the XML element lambdaPMSConnector onto this field; changing this annotation value
     * changes the XML that is read and written, whereas renaming the Java field alone does not.
     */
    @XmlElement(name = "lambdaPMSConnector")
    private LambdaPMSConnectorConfigurationTO lambdaPMSConnectorConfigurationTO;

    /**
     * Same mapping for the Fidelio configuration, under the element name fidelioPMSConnector.
     */
    @XmlElement(name = "fidelioPMSConnector")
    private FidelioPMSConnectorConfigurationTO fidelioPMSConnectorConfigurationTO;

    /**
     * Instantiates a new MetaServerPMSConnectorConfigurationTO
     */
    public MetaServerPMSConnectorConfigurationTO() {
        super();
    }

    public MetaServerPMSConnectorConfigurationTO(String pmsType,
            LambdaPMSConnectorConfigurationTO lambdaPMSConnectorConfigurationTO,
            FidelioPMSConnectorConfigurationTO fidelioPMSConnectorConfigurationTO) {
        super();
        this.pmsType = pmsType;
        this.lambdaPMSConnectorConfigurationTO = lambdaPMSConnectorConfigurationTO;
        this.fidelioPMSConnectorConfigurationTO = fidelioPMSConnectorConfigurationTO;
    }

    public String getPmsType() {
        return this.pmsType;
    }

    public LambdaPMSConnectorConfigurationTO getLambdaPMSConnectorConfigurationTO() {
        return this.lambdaPMSConnectorConfigurationTO;
    }

    public FidelioPMSConnectorConfigurationTO getFidelioPMSConnectorConfigurationTO() {
        return this.fidelioPMSConnectorConfigurationTO;
    }

    /**
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(final Object other) {
        if (!(other instanceof MetaServerPMSConnectorConfigurationTO))
            return false;
        MetaServerPMSConnectorConfigurationTO castOther = (MetaServerPMSConnectorConfigurationTO) other;
        // Delegates to the nested transfer objects' own equals, so the comparison goes only as
        // deep as those classes make it.
        return new EqualsBuilder().append(this.pmsType, castOther.pmsType)
                .append(this.lambdaPMSConnectorConfigurationTO, castOther.lambdaPMSConnectorConfigurationTO)
                .append(this.fidelioPMSConnectorConfigurationTO, castOther.fidelioPMSConnectorConfigurationTO)
                .isEquals();
    }

    /**
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        return new HashCodeBuilder().append(this.pmsType).append(this.lambdaPMSConnectorConfigurationTO)
                .append(this.fidelioPMSConnectorConfigurationTO).toHashCode();
    }

    /**
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE).appendSuper(super.toString())
                .append("pmsType", this.pmsType)
                .append("lambdaPMSConnectorConfigurationTO", this.lambdaPMSConnectorConfigurationTO)
                .append("fidelioPMSConnectorConfigurationTO", this.fidelioPMSConnectorConfigurationTO).toString();
    }

}
