/*
 * Replacement for the maker's shared utility library (com.cynoro.util), which no registry serves:
 * written from its callers in TAHITi.
 * Sorting of a generic DAO query by one attribute (Java field name), ascending or descending.
 */
package com.cynoro.util.dao.query;

import java.io.Serializable;

public class QuerySortBy implements Serializable {

    private static final long serialVersionUID = 1L;

    public static final int ASC = 0;
    public static final int DESC = 1;

    private String attrName;
    private int order;

    public QuerySortBy(String attrName, int order) {
        this.attrName = attrName;
        this.order = order;
    }

    public String getAttrName() {
        return attrName;
    }

    public int getOrder() {
        return order;
    }
}
