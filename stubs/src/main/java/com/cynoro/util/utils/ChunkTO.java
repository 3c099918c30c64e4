/*
 * Replacement for the maker's shared utility library (com.cynoro.util), which no registry serves:
 * written from its callers in this project.
 * One page of results: the objects of the page, whether more follow it and how many there are in
 * all.
 */
package com.cynoro.util.utils;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

import java.io.Serializable;
import java.util.Collection;

public class ChunkTO<T> implements Serializable {

    private static final long serialVersionUID = 1L;

    private Collection<T> objects;
    private boolean existsMore;
    private int countTotal;

    /**
     * @param objects the objects of this page, kept as given
     * @param existsMore whether objects follow this page
     * @param countTotal the number of objects in all pages
     */
    public ChunkTO(Collection<T> objects, boolean existsMore, int countTotal) {
        this.objects = objects;
        this.existsMore = existsMore;
        this.countTotal = countTotal;
    }

    public Collection<T> getObjects() {
        return objects;
    }

    public boolean getExistsMore() {
        return existsMore;
    }

    public int getCountTotal() {
        return countTotal;
    }

    @Override
    public boolean equals(Object other) {
        if (other == null || other.getClass() != getClass()) {
            return false;
        }
        ChunkTO<?> castOther = (ChunkTO<?>) other;
        return new EqualsBuilder().append(objects, castOther.objects)
                .append(existsMore, castOther.existsMore)
                .append(countTotal, castOther.countTotal).isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().append(objects).append(existsMore).append(countTotal)
                .toHashCode();
    }

    @Override
    public String toString() {
        return new ToStringBuilder(this).append("objects", objects)
                .append("existsMore", existsMore).append("countTotal", countTotal).toString();
    }
}
