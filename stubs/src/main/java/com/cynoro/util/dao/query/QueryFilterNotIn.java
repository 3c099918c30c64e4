/*
 * Replacement for the maker's shared utility library (com.cynoro.util), which no registry serves:
 * written from its callers in TAHITi.
 * The attribute is none of the values (always, for no values).
 */
package com.cynoro.util.dao.query;

import java.util.Collection;
import java.util.List;
import java.util.function.Function;

public class QueryFilterNotIn extends QueryFilter {

    private static final long serialVersionUID = 1L;

    private String attrName;
    private Collection<?> values;

    public QueryFilterNotIn(String attrName, Collection<?> values) {
        this.attrName = attrName;
        this.values = values;
    }

    @Override
    public String toSQL(Function<String, String> columns, List<Object> sqlValues) {
        if (values.isEmpty()) {
            return "TRUE";
        }
        StringBuilder sql = new StringBuilder(columns.apply(attrName)).append(" NOT IN (");
        String separator = "";
        for (Object value : values) {
            sql.append(separator).append("?");
            sqlValues.add(value);
            separator = ", ";
        }
        return sql.append(")").toString();
    }
}
