/*
 * Replacement for the maker's shared utility library (com.cynoro.util), which no registry serves:
 * written from its callers in this project.
 * A page of results that also tells where it starts (1-based) among all the objects.
 */
package com.cynoro.util.utils;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

import java.util.Collection;

public class ExtendedChunkTO<T> extends ChunkTO<T> {

    private static final long serialVersionUID = 1L;

    private int startIndex;

    /**
     * @param startIndex the 1-based position of the first object of this page among all
     */
    public ExtendedChunkTO(Collection<T> objects, boolean existsMore, int countTotal,
            int startIndex) {
        super(objects, existsMore, countTotal);
        this.startIndex = startIndex;
    }

    public int getStartIndex() {
        return startIndex;
    }

    @Override
    public boolean equals(Object other) {
        if (!super.equals(other)) {
            return false;
        }
        return new EqualsBuilder().append(startIndex, ((ExtendedChunkTO<?>) other).startIndex)
                .isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().appendSuper(super.hashCode()).append(startIndex)
                .toHashCode();
    }

    @Override
    public String toString() {
        return new ToStringBuilder(this).appendSuper(super.toString())
                .append("startIndex", startIndex).toString();
    }
}
