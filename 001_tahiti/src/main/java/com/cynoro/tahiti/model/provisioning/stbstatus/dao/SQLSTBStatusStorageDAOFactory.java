/*
 * Holds one shared storage DAO, creating a StandardSQLSTBStatusStorageDAO on the first getDAO
 * call; setDAO swaps in another implementation, and null causes a new standard one next time.
 */
package com.cynoro.tahiti.model.provisioning.stbstatus.dao;

public final class SQLSTBStatusStorageDAOFactory {

    private static SQLSTBStatusStorageDAO instance = null;

    private SQLSTBStatusStorageDAOFactory() {
    }

    public static SQLSTBStatusStorageDAO getDAO() {
        if (instance == null) {
            instance = new StandardSQLSTBStatusStorageDAO();
        }
        return instance;
    }

    public static void setDAO(SQLSTBStatusStorageDAO sqlSTBStatusStorageDAO) {
        instance = sqlSTBStatusStorageDAO;
    }
}
