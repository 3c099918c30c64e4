/*
 * Holds one lazily created shared instance of the combined view DAO: getDAO builds the standard
 * implementation on first use, and setDAO swaps in another; after setDAO(null), the next getDAO
 * builds a new standard one.
 */
package com.cynoro.tahiti.model.accounting.authtoken.dao;

public final class SQLAuthTokenAndSTBStatusStorageDAOFactory {

    private static SQLAuthTokenAndSTBStatusStorageDAO instance = null;

    private SQLAuthTokenAndSTBStatusStorageDAOFactory() {
        super();
    }

    public static SQLAuthTokenAndSTBStatusStorageDAO getDAO() {
        if (instance == null) {
            instance = new StandardSQLAuthTokenAndSTBStatusStorageDAO();
        }
        return instance;
    }

    public static void setDAO(SQLAuthTokenAndSTBStatusStorageDAO dao) {
        instance = dao;
    }
}
