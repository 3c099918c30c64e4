/*
 * Replacement for the maker's shared utility library (com.cynoro.util), which no registry serves:
 * written from its callers in TAHITi.
 * The part of a generic DAO query's result to return: count rows from the 1-based startIndex.
 */
package com.cynoro.util.dao.query;

import java.io.Serializable;

public class QueryPortion implements Serializable {

    private static final long serialVersionUID = 1L;

    private int startIndex;
    private int count;

    public QueryPortion(int startIndex, int count) {
        this.startIndex = startIndex;
        this.count = count;
    }

    public int getStartIndex() {
        return startIndex;
    }

    public int getCount() {
        return count;
    }
}
