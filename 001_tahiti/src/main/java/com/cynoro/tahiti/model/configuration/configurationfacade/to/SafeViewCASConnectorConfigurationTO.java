package com.cynoro.tahiti.model.configuration.configurationfacade.to;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

/**
 * No setter exists, so the URL can only be set through the constructor. The default constructor
 * leaves it null.
 */
public class SafeViewCASConnectorConfigurationTO {

    private String webServiceUrl;

    /**
     * Default constructor.
     */
    public SafeViewCASConnectorConfigurationTO() {

    }

    /**
     * Constructor.
     * 
     * @param webServiceUrl
     *            web service
     */
    public SafeViewCASConnectorConfigurationTO(String webServiceUrl) {

        this.webServiceUrl = webServiceUrl;
    }

    /**
     * Returns the URL to reach the SafeViewCASConnector web service.
     * 
     * @return the URL to reach the SafeViewCASConnector web service.
     */
    public String getWebServiceUrl() {

        return this.webServiceUrl;
    }

    /**
     * Compares two objects.
     * 
     * @param obj
     *            object to compare to the current.
     * 
     * @return true if the two objects are equal or false otherwise
     */
    @Override
    public boolean equals(Object obj) {

        // A null argument fails the instanceof check and returns false.
        if (!(obj instanceof SafeViewCASConnectorConfigurationTO)) {
            return false;
        }

        SafeViewCASConnectorConfigurationTO other = (SafeViewCASConnectorConfigurationTO) obj;

        return new EqualsBuilder().append(this.webServiceUrl, other.webServiceUrl).isEquals();
    }

    /**
     * <code>hashCode</code> method.
     * 
     * @return object's hash code.
     */
    @Override
    public int hashCode() {

        // Hashes the same single field that equals compares, so equal objects share a hash code.
        return new HashCodeBuilder().append(webServiceUrl).toHashCode();
    }

    /**
     * <code>toString</code> method.
     * 
     * @return string representation of this object.
     */
    @Override
    public String toString() {

        // The superclass text is Object's class name and identity hash, so two equal instances
        // produce different output.
        return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE).appendSuper(super.toString()).append("webServiceUrl", webServiceUrl).toString();
    }
}
