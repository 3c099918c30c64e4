/*
 * Holds one shared SQLChannelNumberDAO. getDAO creates an IGSQLChannelNumberDAO the first time it
 * finds none, and setDAO swaps in any other implementation. Passing null to setDAO makes the next
 * getDAO create a fresh IGSQLChannelNumberDAO.
 */
package com.cynoro.tahiti.model.provisioning.channelnumber.dao;

import com.cynoro.util.exceptions.InternalErrorException;

public final class SQLChannelNumberDAOFactory {

    private static SQLChannelNumberDAO sqlChannelNumberDAO = null;

    private SQLChannelNumberDAOFactory() {}

    public static SQLChannelNumberDAO getDAO() throws InternalErrorException {

        if (sqlChannelNumberDAO == null) {

            sqlChannelNumberDAO = new IGSQLChannelNumberDAO();

        }

        return sqlChannelNumberDAO;
    }

    public static void setDAO(SQLChannelNumberDAO sqlChannelNumberDAO) {
        SQLChannelNumberDAOFactory.sqlChannelNumberDAO = sqlChannelNumberDAO;
    }
}
