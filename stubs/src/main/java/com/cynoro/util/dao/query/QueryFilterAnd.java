/*
 * Replacement for the maker's shared utility library (com.cynoro.util), which no registry serves:
 * written from its callers in TAHITi.
 * All the filters hold (always, for no filters). A null filter, like a null filter of a query
 * criteria, holds always.
 */
package com.cynoro.util.dao.query;

import java.util.List;
import java.util.function.Function;

public class QueryFilterAnd extends QueryFilter {

    private static final long serialVersionUID = 1L;

    private QueryFilter[] filters;

    public QueryFilterAnd(QueryFilter... filters) {
        this.filters = filters;
    }

    @Override
    public String toSQL(Function<String, String> columns, List<Object> values) {
        if (filters.length == 0) {
            return "TRUE";
        }
        StringBuilder sql = new StringBuilder("(");
        for (int i = 0; i < filters.length; i++) {
            if (i > 0) {
                sql.append(" AND ");
            }
            sql.append("(").append(filters[i] == null ? "TRUE" : filters[i].toSQL(columns, values))
                    .append(")");
        }
        return sql.append(")").toString();
    }
}
