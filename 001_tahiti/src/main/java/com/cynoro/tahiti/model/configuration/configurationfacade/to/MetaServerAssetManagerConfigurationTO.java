/*
 * Holds the address and login for a metadata server together with the address of an annotations
 * server; within this class only the four-argument constructor assigns these fields. The class is
 * Serializable, and equals, hashCode and toString each use all four fields in the same order. Two
 * instances holding equal strings are therefore interchangeable as map keys.
 */
package com.cynoro.tahiti.model.configuration.configurationfacade.to;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

public class MetaServerAssetManagerConfigurationTO implements Serializable {

    /**
     * Set to 1L; changing it makes previously serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    private String urlMetadataServer;

    private String loginMetadataServer;

    private String passwordMetadataServer;

    private String urlAnnotationsServer;

    /**
     * Leaves all four fields null, and no setter here can change them afterwards, so such an
     * instance equals only another instance that is also empty.
     */
    public MetaServerAssetManagerConfigurationTO() {}

    public MetaServerAssetManagerConfigurationTO(String urlMetadataServer, String loginMetadataServer, String passwordMetadataServer,
	    String urlAnnotationsServer) {

	this.urlMetadataServer = urlMetadataServer;
	this.loginMetadataServer = loginMetadataServer;
	this.passwordMetadataServer = passwordMetadataServer;
	this.urlAnnotationsServer = urlAnnotationsServer;
    }

    public String getUrlMetadataServer() {
	return urlMetadataServer;
    }

    public String getLoginMetadataServer() {
	return loginMetadataServer;
    }

    public String getPasswordMetadataServer() {
	return passwordMetadataServer;
    }

    public String getUrlAnnotationsServer() {
	return urlAnnotationsServer;
    }

    @Override
    public boolean equals(Object other) {
	if (!(other instanceof MetaServerAssetManagerConfigurationTO)) {
	    return false;
	}

	MetaServerAssetManagerConfigurationTO castOther = (MetaServerAssetManagerConfigurationTO) other;

	return new EqualsBuilder().append(urlMetadataServer, castOther.urlMetadataServer)
	    .append(loginMetadataServer, castOther.loginMetadataServer)
	    .append(passwordMetadataServer, castOther.passwordMetadataServer)
	    .append(urlAnnotationsServer, castOther.urlAnnotationsServer)
	    .isEquals();
    }

    @Override
    public int hashCode() {
	return new HashCodeBuilder().append(urlMetadataServer).append(loginMetadataServer).append(passwordMetadataServer).append(urlAnnotationsServer)
	    .toHashCode();
    }

    @Override
    public String toString() {
	// Prints the class name and identity hash from Object first, then one field per line with its
	// stored value.
	return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE).appendSuper(super.toString())
	    .append("urlMetadataServer", urlMetadataServer)
	    .append("loginMetadataServer", loginMetadataServer)
	    .append("passwordMetadataServer", passwordMetadataServer)
	    .append("urlAnnotationsServer", urlAnnotationsServer)
	    .toString();
    }

}
