/*
 * Replacement for outside code that no registry serves (the metadata server connector): written
 * from its callers in this project.
 * An asset collection of the metadata server: its id and its name.
 */
package com.cynoro.metadata.connector.assetsfacade.to;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class AssetCollectionTO implements Serializable {

    private static final long serialVersionUID = 1L;

    private String assetCollectionId;
    private String value;

    public AssetCollectionTO(String assetCollectionId, String value) {
        this.assetCollectionId = assetCollectionId;
        this.value = value;
    }

    public String getAssetCollectionId() {
        return assetCollectionId;
    }

    public String getValue() {
        return value;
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
