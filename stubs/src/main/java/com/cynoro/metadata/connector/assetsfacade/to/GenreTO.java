/*
 * Replacement for outside code that no registry serves (the metadata server connector): written
 * from its callers in this project.
 * A genre of the metadata server: its id and its name.
 */
package com.cynoro.metadata.connector.assetsfacade.to;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class GenreTO implements Serializable {

    private static final long serialVersionUID = 1L;

    private String genreId;
    private String value;

    public GenreTO(String genreId, String value) {
        this.genreId = genreId;
        this.value = value;
    }

    public String getGenreId() {
        return genreId;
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
