/*
 * Replacement for outside code that no registry serves (the metadata server connector): written
 * from its callers in this project.
 * A limit for a search: at most count assets of the collection assetCollectionId are returned.
 */
package com.cynoro.metadata.connector.assetsfacade.to;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class FilterCollectionTO implements Serializable {

    private static final long serialVersionUID = 1L;

    private String assetCollectionId;
    private Integer count;

    public FilterCollectionTO(String assetCollectionId, Integer count) {
        this.assetCollectionId = assetCollectionId;
        this.count = count;
    }

    public String getAssetCollectionId() {
        return assetCollectionId;
    }

    public Integer getCount() {
        return count;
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
