/*
 * Replacement for the maker's shared utility library (com.cynoro.util), which no registry serves:
 * written from its callers in TAHITi.
 * The attribute is greater than or equal to the value.
 */
package com.cynoro.util.dao.query;

import java.util.List;
import java.util.function.Function;

public class QueryFilterGtEq extends QueryFilter {

    private static final long serialVersionUID = 1L;

    private String attrName;
    private Object value;

    public QueryFilterGtEq(String attrName, Object value) {
        this.attrName = attrName;
        this.value = value;
    }

    @Override
    public String toSQL(Function<String, String> columns, List<Object> values) {
        values.add(value);
        return columns.apply(attrName) + " >= ?";
    }
}
