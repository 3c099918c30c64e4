/*
 * Holds one process-wide SQLPreferenceMenuOptionDAO, created lazily on first request or injected
 * through setDAO.
 */
package com.cynoro.tahiti.model.plugin.preferencemenuoption.dao;

import com.cynoro.util.exceptions.InternalErrorException;

public class SQLPreferenceMenuOptionDAOFactory {

    private static SQLPreferenceMenuOptionDAO sqlPreferenceMenuOptionDAO = null;

    private SQLPreferenceMenuOptionDAOFactory() {
    }

    /**
     * The first call creates a StandardSQLPreferenceMenuOptionDAO, and every later call returns
     * that same shared instance until setDAO replaces it.
     */
    public static SQLPreferenceMenuOptionDAO getDAO() throws InternalErrorException {

        if (sqlPreferenceMenuOptionDAO == null) {
            sqlPreferenceMenuOptionDAO = new StandardSQLPreferenceMenuOptionDAO();
        }

        return sqlPreferenceMenuOptionDAO;
    }

    /**
     * Replaces the shared instance for all callers; passing null makes the next getDAO build a
     * fresh standard implementation.
     */
    public static void setDAO(SQLPreferenceMenuOptionDAO sqlPreferenceMenuOptionDAO) {
        SQLPreferenceMenuOptionDAOFactory.sqlPreferenceMenuOptionDAO = sqlPreferenceMenuOptionDAO;
    }

}
