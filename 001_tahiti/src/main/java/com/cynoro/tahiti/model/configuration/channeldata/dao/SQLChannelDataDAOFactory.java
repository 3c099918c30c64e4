/*
 * Keeps one shared SQLChannelDataDAO, built lazily as an IGSQLChannelDataDAO on the first getDAO
 * call; setDAO replaces it, and setting null makes the next getDAO build a new one.
 */
package com.cynoro.tahiti.model.configuration.channeldata.dao;

import com.cynoro.util.exceptions.InternalErrorException;

public final class SQLChannelDataDAOFactory {

    private static SQLChannelDataDAO sqlChannelDataDAO = null;

    private SQLChannelDataDAOFactory() {
    }

    public static SQLChannelDataDAO getDAO()
            throws InternalErrorException {

        if (sqlChannelDataDAO == null) {
            sqlChannelDataDAO = new IGSQLChannelDataDAO();
        }

        return sqlChannelDataDAO;
    }

    public static void setDAO(SQLChannelDataDAO sqlChannelDataDAO) {
        SQLChannelDataDAOFactory.sqlChannelDataDAO = sqlChannelDataDAO;
    }
}
