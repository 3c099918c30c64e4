/*
 * Replacement for the maker's shared utility library (com.cynoro.util), which no registry serves:
 * written from its callers in TAHITi.
 * The attribute is null.
 */
package com.cynoro.util.dao.query;

import java.util.List;
import java.util.function.Function;

public class QueryFilterIsNull extends QueryFilter {

    private static final long serialVersionUID = 1L;

    private String attrName;

    public QueryFilterIsNull(String attrName) {
        this.attrName = attrName;
    }

    @Override
    public String toSQL(Function<String, String> columns, List<Object> values) {
        return columns.apply(attrName) + " IS NULL";
    }
}
