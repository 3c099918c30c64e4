/*
 * Replacement for the maker's shared utility library (com.cynoro.util), which no registry serves:
 * written from its callers in TAHITi.
 * The attribute differs from the value (a null value matches a non-null attribute).
 */
package com.cynoro.util.dao.query;

import java.util.List;
import java.util.function.Function;

public class QueryFilterNe extends QueryFilter {

    private static final long serialVersionUID = 1L;

    private String attrName;
    private Object value;

    public QueryFilterNe(String attrName, Object value) {
        this.attrName = attrName;
        this.value = value;
    }

    @Override
    public String toSQL(Function<String, String> columns, List<Object> values) {
        if (value == null) {
            return columns.apply(attrName) + " IS NOT NULL";
        }
        values.add(value);
        return columns.apply(attrName) + " <> ?";
    }
}
