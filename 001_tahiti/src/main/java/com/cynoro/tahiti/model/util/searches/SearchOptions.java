/*
 * Holds the paging bounds, text query and time range for a search or fetch of tahiti objects, and
 * turns them into a cache key, an emptiness test and value equality. Each constructor fills one
 * group of fields and leaves the rest null, and the setters can fill the rest later. getCacheKey,
 * isEmpty, equals, hashCode and toString each read all five fields, so a new field belongs in each
 * of them.
 */
package com.cynoro.tahiti.model.util.searches;

import com.cynoro.util.utils.StringUtils;

import java.util.Calendar;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

/**
 * Encapsulates options to search or fetch tahiti objects.
 */
public class SearchOptions {

    /**
     * A null startIndex or count means no paging bound; the query and date constructors leave both
     * null.
     */
    private Integer startIndex;
    private Integer count;
    private String query;
    private Calendar from;
    private Calendar to;

    public SearchOptions(String query) {
        this.query = query;
        from = null;
        to = null;
    }

    public SearchOptions(Calendar from, Calendar to) {
        query = null;
        this.from = from;
        this.to = to;
    }

    public SearchOptions(String query, Calendar from, Calendar to) {
        this.query = query;
        this.from = from;
        this.to = to;
    }

    /**
     * Leaves query, from and to at their default null, so only paging is set.
     */
    public SearchOptions(Integer startIndex, Integer count) {
        this.startIndex = startIndex;
        this.count = count;
    }

    public Integer getStartIndex() {
        return startIndex;
    }

    public void setStartIndex(Integer startIndex) {
        this.startIndex = startIndex;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public String getQuery() {
        return query;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public Calendar getFrom() {
        return from;
    }

    public void setFrom(Calendar from) {
        this.from = from;
    }

    public Calendar getTo() {
        return to;
    }

    public void setTo(Calendar to) {
        this.to = to;
    }

    /**
     * Joins one tagged element for each non-null field in the fixed order query, count,
     * startIndex, from, to; query "abc" with count 10 gives <query>abc</query><count>10</count>,
     * and nothing set gives an empty string. Dates become epoch milliseconds, so two calendars at
     * the same instant give the same key.
     */
    public String getCacheKey() {
        StringBuffer result = new StringBuffer();
        if (!StringUtils.emptyOrNull(query)) {
            result.append(new StringBuilder("<query>").append(query).append("</query>").toString());
        }
        if (count != null) {
            result.append(new StringBuilder("<count>").append(count).append("</count>").toString());
        }
        if (startIndex != null) {
            result.append(new StringBuilder("<startIndex>").append(startIndex).append("</startIndex>").toString());
        }
        if (from != null) {
            result.append(new StringBuilder("<from>").append(from.getTimeInMillis()).append("</from>").toString());
        }
        if (to != null) {
            result.append(new StringBuilder("<to>").append(to.getTimeInMillis()).append("</to>").toString());
        }
        return result.toString();
    }

    /**
     * A query of only whitespace counts as absent, so new SearchOptions("  ") is empty.
     */
    public boolean isEmpty() {
        if (startIndex == null && count == null && (query == null || "".equals(query.trim())) &&
                from == null && to == null) {
            return true;
        }
        return false;
    }

    /**
     * Checks all five fields, using Calendar's own equals for the dates; hashCode uses the same
     * fields, so equal objects hash alike.
     */
    public boolean equals(Object other) {
        if (!(other instanceof SearchOptions)) {
            return false;
        }
        SearchOptions castOther = (SearchOptions) other;
        return new EqualsBuilder().append(startIndex, castOther.startIndex).append(count, castOther.count)
                .append(query, castOther.query).append(from, castOther.from).append(to, castOther.to).isEquals();
    }

    public int hashCode() {
        return new HashCodeBuilder().append(startIndex).append(count).append(query).append(from).append(to)
                .toHashCode();
    }

    /**
     * The multi-line output starts with the Object identity string from super.toString().
     */
    public String toString() {
        return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE)
                .appendSuper(super.toString())
                .append("startIndex", startIndex)
                .append("count", count)
                .append("query", query)
                .append("from", from)
                .append("to", to)
                .toString();
    }

}
