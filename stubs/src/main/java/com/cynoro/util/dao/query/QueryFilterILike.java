/*
 * Replacement for the maker's shared utility library (com.cynoro.util), which no registry serves:
 * written from its callers in TAHITi.
 * The attribute, read as text, contains the given text, ignoring case.
 */
package com.cynoro.util.dao.query;

import java.util.List;
import java.util.function.Function;

public class QueryFilterILike extends QueryFilter {

    private static final long serialVersionUID = 1L;

    private String attrName;
    private String value;

    public QueryFilterILike(String attrName, String value) {
        this.attrName = attrName;
        this.value = value;
    }

    @Override
    public String toSQL(Function<String, String> columns, List<Object> values) {
        values.add("%" + value + "%");
        return "CAST(" + columns.apply(attrName) + " AS VARCHAR) ILIKE ?";
    }
}
