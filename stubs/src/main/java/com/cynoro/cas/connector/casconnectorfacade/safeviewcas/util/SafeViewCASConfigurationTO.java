/*
 * Replacement for outside code that no registry serves (the conditional access (CAS) connector):
 * written from its callers in this project.
 * How to reach a SafeView CAS: the URL of its web service.
 */
package com.cynoro.cas.connector.casconnectorfacade.safeviewcas.util;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class SafeViewCASConfigurationTO implements Serializable {

    private static final long serialVersionUID = 1L;

    private String webServiceUrl;

    public SafeViewCASConfigurationTO(String webServiceUrl) {
        this.webServiceUrl = webServiceUrl;
    }

    @Override
    public boolean equals(Object other) {
        return EqualsBuilder.reflectionEquals(this, other);
    }

    @Override
    public int hashCode() {
        return HashCodeBuilder.reflectionHashCode(this);
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }
}
