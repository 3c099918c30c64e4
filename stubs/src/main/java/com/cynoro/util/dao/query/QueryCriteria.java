/*
 * Replacement for the maker's shared utility library (com.cynoro.util), which no registry serves:
 * written from its callers in TAHITi.
 * What a generic DAO query asks for: an optional filter, optional sorting and an optional portion.
 */
package com.cynoro.util.dao.query;

import java.io.Serializable;
import java.util.List;

public class QueryCriteria implements Serializable {

    private static final long serialVersionUID = 1L;

    private QueryFilter queryFilter;
    private List<QuerySortBy> querySortBy;
    private QueryPortion queryPortion;

    public QueryCriteria(QueryFilter queryFilter) {
        this(queryFilter, null, null);
    }

    public QueryCriteria(List<QuerySortBy> querySortBy) {
        this(null, querySortBy, null);
    }

    public QueryCriteria(QueryFilter queryFilter, List<QuerySortBy> querySortBy) {
        this(queryFilter, querySortBy, null);
    }

    public QueryCriteria(QueryFilter queryFilter, List<QuerySortBy> querySortBy, QueryPortion queryPortion) {
        this.queryFilter = queryFilter;
        this.querySortBy = querySortBy;
        this.queryPortion = queryPortion;
    }

    public QueryFilter getQueryFilter() {
        return queryFilter;
    }

    public List<QuerySortBy> getQuerySortBy() {
        return querySortBy;
    }

    public QueryPortion getQueryPortion() {
        return queryPortion;
    }
}
