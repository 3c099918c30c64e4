/*
 * Hands out one shared SQL DAO and one shared file DAO, each created on the first request and
 * returned again on later calls.
 */
package com.cynoro.tahiti.model.plugin.pluginscreen.dao;

import com.cynoro.util.exceptions.InternalErrorException;

public final class SQLPlugInScreenDAOFactory {

    /**
     * Null until the first getter call; once set, each field keeps its instance for the life of
     * the class.
     */
    private static SQLPlugInScreenDAO sqlPlugInScreenDAO = null;
    private static FilePlugInScreenDAO filePlugInScreenDAO = null;

    private SQLPlugInScreenDAOFactory() {
    }

    public static SQLPlugInScreenDAO getSQLDAO() throws InternalErrorException {
	if (sqlPlugInScreenDAO == null) {
	    sqlPlugInScreenDAO = new IGSQLPlugInScreenDAO();
	}
	return sqlPlugInScreenDAO;
    }

    public static FilePlugInScreenDAO getFileDAO() throws InternalErrorException {
	if (filePlugInScreenDAO == null) {
	    filePlugInScreenDAO = new FileDOMXMLPlugInScreenDAO();
	}
	return filePlugInScreenDAO;
    }
}
