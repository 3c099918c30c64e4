/*
 * Holds one shared SQLDesktopDAO, creating a StandardSQLDesktopDAO on the first getDAO call unless
 * setDAO has already installed another implementation, which later getDAO calls then return.
 */
package com.cynoro.tahiti.model.business.desktop.dao;

/**
 * Service factory for creating <code>SQLDesktopDAO</code> objects.
 * 
 */
public final class SQLDesktopDAOFactory {

    private static SQLDesktopDAO instance = null;

    /** Private constructor. */
    private SQLDesktopDAOFactory() {

    }

    public static SQLDesktopDAO getDAO() {

        if (instance == null) {
            instance = new StandardSQLDesktopDAO();
        }
        return instance;

    }

    public static void setDAO(SQLDesktopDAO sqlDesktopDAO) {
        instance = sqlDesktopDAO;
    }
}
