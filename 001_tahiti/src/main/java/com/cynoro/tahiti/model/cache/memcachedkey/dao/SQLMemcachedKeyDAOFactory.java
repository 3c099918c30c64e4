/*
 * Holds one shared SQLMemcachedKeyDAO: getDAO creates a StandardSQLMemcachedKeyDAO on first use if
 * none was set, and setDAO swaps in another implementation that later getDAO calls return.
 */
package com.cynoro.tahiti.model.cache.memcachedkey.dao;

public final class SQLMemcachedKeyDAOFactory {

    private static SQLMemcachedKeyDAO instance = null;

    private SQLMemcachedKeyDAOFactory() {
    }

    public static SQLMemcachedKeyDAO getDAO() {
        if (instance == null) {
            instance = new StandardSQLMemcachedKeyDAO();
        }
        return instance;
    }

    public static void setDAO(SQLMemcachedKeyDAO sqlMemcacheKeyDAO) {
        instance = sqlMemcacheKeyDAO;
    }
}
