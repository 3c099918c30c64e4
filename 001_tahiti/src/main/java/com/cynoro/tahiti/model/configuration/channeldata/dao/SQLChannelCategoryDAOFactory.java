/*
 * Hands out one shared SQLChannelCategoryDAO, created lazily as an IGSQLChannelCategoryDAO on the
 * first getDAO call unless setDAO installed another implementation first.
 */
package com.cynoro.tahiti.model.configuration.channeldata.dao;

import com.cynoro.util.exceptions.InternalErrorException;

public final class SQLChannelCategoryDAOFactory {

    private static SQLChannelCategoryDAO sqlChannelCategoryDAO = null;

    private SQLChannelCategoryDAOFactory() {
    }


    public static SQLChannelCategoryDAO getDAO()
            throws InternalErrorException {

        if (sqlChannelCategoryDAO == null) {
            sqlChannelCategoryDAO = new IGSQLChannelCategoryDAO();
        }

        return sqlChannelCategoryDAO;
    }

    /**
     * Passing null clears the stored instance, so the next getDAO builds a fresh
     * IGSQLChannelCategoryDAO.
     */
    public static void setDAO(SQLChannelCategoryDAO sqlChannelCategoryDAO) {
        SQLChannelCategoryDAOFactory.sqlChannelCategoryDAO = sqlChannelCategoryDAO;
    }
}
