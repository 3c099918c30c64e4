/*
 * Replacement for the maker's shared utility library (com.cynoro.util), which no registry serves:
 * written from its callers in TAHITi.
 * A condition of a generic DAO query over the attributes (Java field names) of a transfer object.
 */
package com.cynoro.util.dao.query;

import java.io.Serializable;
import java.util.List;
import java.util.function.Function;

public abstract class QueryFilter implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Returns this condition as SQL with a '?' for each value, which it adds to values in order.
     *
     * @param columns gives the column to use for an attribute name
     * @param values receives the values to bind
     */
    public abstract String toSQL(Function<String, String> columns, List<Object> values);
}
