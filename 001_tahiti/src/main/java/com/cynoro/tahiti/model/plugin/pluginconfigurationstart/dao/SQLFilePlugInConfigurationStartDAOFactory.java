/*
 * Hands out one shared SQL DAO and one shared file DAO for plug-in configuration start data, each
 * created on its first request and returned unchanged on every later call.
 */
package com.cynoro.tahiti.model.plugin.pluginconfigurationstart.dao;

import com.cynoro.util.exceptions.InternalErrorException;

public final class SQLFilePlugInConfigurationStartDAOFactory {

    private static SQLPlugInConfigurationStartDAO sqlPlugInConfigurationStartDAO = null;

    private static FilePlugInConfigurationStartDAO filePlugInConfigurationStartDAO = null;

    /**
     * Private, so the class is used only through its static getters.
     */
    private SQLFilePlugInConfigurationStartDAOFactory() {
        super();
    }

    public static SQLPlugInConfigurationStartDAO getSQLDAO() throws InternalErrorException {
        if (sqlPlugInConfigurationStartDAO == null) {
            // The SQL getter builds IGSQLPlugInConfigurationStartDAO, not the JDBC3CC variant.
            sqlPlugInConfigurationStartDAO = new IGSQLPlugInConfigurationStartDAO();
        }
        return sqlPlugInConfigurationStartDAO;
    }

    public static FilePlugInConfigurationStartDAO getFileDAO() throws InternalErrorException {
        if (filePlugInConfigurationStartDAO == null) {
            filePlugInConfigurationStartDAO = new FileDOMXMLPlugInConfigurationStartDAO();
        }
        return filePlugInConfigurationStartDAO;
    }

}
