/*
 * Hands out one shared SQLSTBUpgradeDAO, creating a StandardSQLSTBUpgradeDAO lazily on the first
 * getDAO call unless setDAO installed another; setDAO(null) makes the next call create a fresh
 * default.
 */
package com.cynoro.tahiti.model.provisioning.stbupgrade.dao;

public final class SQLSTBUpgradeDAOFactory {

    private SQLSTBUpgradeDAOFactory() {

    }

    public static SQLSTBUpgradeDAO getDAO() {

        if (instance == null) {
            instance = new StandardSQLSTBUpgradeDAO();
        }
        return instance;
    }

    public static void setDAO(SQLSTBUpgradeDAO sqlSTBbUpgradeDAO) {
        instance = sqlSTBbUpgradeDAO;
    }

    private static SQLSTBUpgradeDAO instance = null;
}
