/*
 * Replacement for outside code: the hotel property-management (PMS) library, which no registry
 * serves; written from its callers in this project.
 * How a client asked a list to be sorted: the attribute to sort by and whether the order is
 * ascending (null when the client did not say).
 */
package com.interoud.pms.util;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

import java.io.Serializable;

public class OrderOptions implements Serializable {

    private static final long serialVersionUID = 1L;

    private String sortBy;
    private Boolean ascending;

    public OrderOptions(String sortBy, Boolean ascending) {
        this.sortBy = sortBy;
        this.ascending = ascending;
    }

    public String getSortBy() {
        return sortBy;
    }

    public void setSortBy(String sortBy) {
        this.sortBy = sortBy;
    }

    public Boolean getAscending() {
        return ascending;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof OrderOptions)) {
            return false;
        }
        OrderOptions castOther = (OrderOptions) other;
        return new EqualsBuilder().append(sortBy, castOther.sortBy)
                .append(ascending, castOther.ascending).isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().append(sortBy).append(ascending).toHashCode();
    }

    @Override
    public String toString() {
        return new ToStringBuilder(this).append("sortBy", sortBy).append("ascending", ascending)
                .toString();
    }
}
