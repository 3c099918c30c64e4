/*
 * Hands out one shared StandardSQLRulesCollectionDAO, created on the first getDAO call and reused
 * on every later call; the private constructor prevents instantiation.
 */
package com.cynoro.tahiti.model.pricesrules.rulescollection.dao;

import com.cynoro.util.exceptions.InternalErrorException;

public final class SQLRulesCollectionDAOFactory {

    private static SQLRulesCollectionDAO sqlRulesCollectionDAO = null;

    private SQLRulesCollectionDAOFactory() {
    }

    public static SQLRulesCollectionDAO getDAO() throws InternalErrorException {
        if (sqlRulesCollectionDAO == null) {
            sqlRulesCollectionDAO = new StandardSQLRulesCollectionDAO();
        }

        return sqlRulesCollectionDAO;
    }
}
