/*
 * Serializable holder of sorting settings: a sort field and a direction for contents, and a second
 * pair for collections. The four fields are set only in the constructor and have no setters. The
 * public constants name the expected sort fields and directions, but the constructor stores
 * whatever strings it receives without checking them, so null or other values pass through
 * unchanged.
 */
package com.cynoro.tahiti.model.configuration.configurationfacade.util;

import java.io.Serializable;

/*
 * Stores the search configuration to be used when searching for contents.
 */
public class SearchConfigurationTO implements Serializable {

    private static final long serialVersionUID = 1L;

    public static final String SORT_BY_ID = "ID";
    public static final String SORT_BY_TITLE = "TITLE";
    public static final String SORT_BY_CREATION_DATE = "CREATION_DATE";
    public static final String SORT_BY_DATE = "DATE";

    public static final String ORDER_ASCENDING = "ASCENDING";
    public static final String ORDER_DESCENDING = "DESCENDING";

    private String sortBy;
    private String order;

    private String collectionSortBy;
    private String collectionOrder;

    public SearchConfigurationTO(String sortBy, String order, String collectionOrderBy, String collectionOrder) {

        this.sortBy = sortBy;
        this.order = order;

        // The constructor parameter named collectionOrderBy is stored in collectionSortBy. The
        // argument order is content sort field, content direction, collection sort field,
        // collection direction.
        this.collectionSortBy = collectionOrderBy;
        this.collectionOrder = collectionOrder;
    }

    /**
     * returns sortBy.
     * 
     * @return sortBy
     */
    public String getSortBy() {

        return sortBy;
    }

    /**
     * returns order.
     * 
     * @return order
     */
    public String getOrder() {

        return order;
    }

    /**
     * returns collectionSortBy.
     * 
     * @return collectionSortBy
     */
    public String getCollectionSortBy() {

        return collectionSortBy;
    }

    /**
     * returns collectionOrder.
     * 
     * @return collectionOrder
     */
    public String getCollectionOrder() {

        return collectionOrder;
    }

    /**
     * <code>toString</code> method.
     * 
     * @returns String with instance information.
     */
    @Override
    public String toString() {

        // The collection sort field is labelled collectionOrderBy. Example: ID, ASCENDING, TITLE,
        // DESCENDING gives "SortBy = ID | order = ASCENDING | collectionOrderBy = TITLE |
        // collectionOrder = DESCENDING", with no trailing separator.
        return new String(new StringBuilder("SortBy = ").append(sortBy).append(" | ").append("order = ").append(order).append(" | ").append("collectionOrderBy = ").append(
                collectionSortBy).append(" | ").append("collectionOrder = ").append(collectionOrder).toString());
    }
}
