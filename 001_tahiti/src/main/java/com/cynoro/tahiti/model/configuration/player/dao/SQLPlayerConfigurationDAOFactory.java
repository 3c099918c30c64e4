/*
 * Keeps one lazily created SQLPlayerConfigurationDAO that defaults to the standard implementation.
 * setDAO swaps the shared instance, and setting null makes the next getDAO build a new standard
 * one.
 */
package com.cynoro.tahiti.model.configuration.player.dao;

public class SQLPlayerConfigurationDAOFactory {

    private static SQLPlayerConfigurationDAO instance = null;

    /**
     * Don't let anyone else instantiate this class
     */
    private SQLPlayerConfigurationDAOFactory() {
    }

    public static SQLPlayerConfigurationDAO getDAO() {
        if (instance == null) {
            instance = new StandardSQLPlayerConfigurationDAO();
        }

        return instance;
    }

    public static void setDAO(SQLPlayerConfigurationDAO sqlPlayerConfigurationDAO) {
        instance = sqlPlayerConfigurationDAO;
    }

}
