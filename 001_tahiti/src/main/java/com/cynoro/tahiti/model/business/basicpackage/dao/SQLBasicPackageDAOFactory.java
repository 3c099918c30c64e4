/*
 * Hands out one shared SQLBasicPackageDAO, creating a StandardSQLBasicPackageDAO on first use
 * unless setDAO installed another; setDAO(null) makes the next getDAO build a fresh default.
 */
package com.cynoro.tahiti.model.business.basicpackage.dao;

public final class SQLBasicPackageDAOFactory {

    private static SQLBasicPackageDAO instance = null;

    private SQLBasicPackageDAOFactory() {
    }

    public static SQLBasicPackageDAO getDAO() {
        if (instance == null) {
            instance = new StandardSQLBasicPackageDAO();
        }
        return instance;
    }

    public static void setDAO(SQLBasicPackageDAO sqlBasicPackageDAO) {
        instance = sqlBasicPackageDAO;
    }

}
