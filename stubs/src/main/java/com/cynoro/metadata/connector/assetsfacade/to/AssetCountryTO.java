/*
 * Replacement for outside code that no registry serves (the metadata server connector): written
 * from its callers in this project.
 * A country that assets of the metadata server come from: its ISO code and its name.
 */
package com.cynoro.metadata.connector.assetsfacade.to;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class AssetCountryTO implements Serializable {

    private static final long serialVersionUID = 1L;

    private String countryCode;
    private String name;

    public AssetCountryTO(String countryCode, String name) {
        this.countryCode = countryCode;
        this.name = name;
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
