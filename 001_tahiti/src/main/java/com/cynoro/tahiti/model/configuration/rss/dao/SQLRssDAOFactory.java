/*
 * Hands out one StandardSQLRssDAO shared by all callers, creating it on the first call; the
 * private constructor prevents instances of the factory.
 */
package com.cynoro.tahiti.model.configuration.rss.dao;

import com.cynoro.util.exceptions.InternalErrorException;

public final class SQLRssDAOFactory {

    private static SQLRssDAO sqlRssDAO = null;

    private SQLRssDAOFactory() {
    }

    public static SQLRssDAO getDAO() throws InternalErrorException {

        if (sqlRssDAO == null) {

            sqlRssDAO = new StandardSQLRssDAO();

        }

        return sqlRssDAO;

    }

}
