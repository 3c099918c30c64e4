/*
 * Replacement for outside code that no registry serves (the metadata server connector): written
 * from its callers in this project.
 * An audio language of assets of the metadata server: its ISO code and its name.
 */
package com.cynoro.metadata.connector.assetsfacade.to;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class AssetAudioLanguageTO implements Serializable {

    private static final long serialVersionUID = 1L;

    private String languageCode;
    private String name;

    public AssetAudioLanguageTO(String languageCode, String name) {
        this.languageCode = languageCode;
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
