/*
 * Holds a single server URL string for the image server configuration, set once through the
 * one-argument constructor and read back through its getter; the no-argument constructor leaves it
 * null. Equality, the hash and the printed form all come from that one field through the
 * commons-lang builders. Two instances with equal URLs, or with both URLs null, therefore behave
 * as the same key in hash-based collections.
 */
package com.cynoro.tahiti.model.configuration.configurationfacade.to;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

/**
 * 
 * The Class MetaServerImageServerConfigurationTO.
 */
public class MetaServerImageServerConfigurationTO implements Serializable {

    private static final long serialVersionUID = 1L;

    private String urlLimgenServer;

    /**
     * Instantiates a new MetaServerImageServerConfigurationTO
     */
    public MetaServerImageServerConfigurationTO() {
        super();
    }

    public MetaServerImageServerConfigurationTO(String urlLimgenServer) {
        super();
        this.urlLimgenServer = urlLimgenServer;
    }

    public String getUrlLimgenServer() {
        return urlLimgenServer;
    }

    /**
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(final Object other) {
        if (!(other instanceof MetaServerImageServerConfigurationTO))
            return false;
        MetaServerImageServerConfigurationTO castOther = (MetaServerImageServerConfigurationTO) other;
        return new EqualsBuilder().append(this.urlLimgenServer, castOther.urlLimgenServer).isEquals();
    }

    /**
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        // Starts from the builder's seed 17, multiplies by 37 and then adds the URL's hash, so a
        // null URL yields 17 * 37 = 629.
        return new HashCodeBuilder().append(this.urlLimgenServer).toHashCode();
    }

    /**
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE).appendSuper(super.toString())
                .append("urlLimgenServer", this.urlLimgenServer).toString();
    }

}
