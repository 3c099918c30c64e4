/*
 * Lazily creates and then keeps one shared StandardSQLSTBStatusDAO for getDAO; setDAO replaces it,
 * and setting null makes the next getDAO build a fresh standard instance.
 */
package com.cynoro.tahiti.model.provisioning.stbstatus.dao;

public final class SQLSTBStatusDAOFactory {

    private static SQLSTBStatusDAO instance = null;

    private SQLSTBStatusDAOFactory() {
    }

    public static SQLSTBStatusDAO getDAO() {
        if (instance == null) {
            instance = new StandardSQLSTBStatusDAO();
        }
        return instance;
    }

    public static void setDAO(SQLSTBStatusDAO sqlSTBStatusDAO) {
        instance = sqlSTBStatusDAO;
    }
}
