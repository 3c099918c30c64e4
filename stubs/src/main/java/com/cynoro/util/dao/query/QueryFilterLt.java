/*
 * Replacement for the maker's shared utility library (com.cynoro.util), which no registry serves:
 * written from its callers in TAHITi.
 * The attribute is less than the value.
 */
package com.cynoro.util.dao.query;

import java.util.List;
import java.util.function.Function;

public class QueryFilterLt extends QueryFilter {

    private static final long serialVersionUID = 1L;

    private String attrName;
    private Object value;

    public QueryFilterLt(String attrName, Object value) {
        this.attrName = attrName;
        this.value = value;
    }

    @Override
    public String toSQL(Function<String, String> columns, List<Object> values) {
        values.add(value);
        return columns.apply(attrName) + " < ?";
    }
}
