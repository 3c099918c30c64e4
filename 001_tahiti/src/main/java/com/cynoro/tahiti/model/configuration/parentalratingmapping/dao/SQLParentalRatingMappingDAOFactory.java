/*
 * Hands out one shared SQLParentalRatingMappingDAO, building the standard implementation on the
 * first getDAO call. setDAO replaces that shared instance, so every later getDAO call returns
 * whatever was set.
 */
package com.cynoro.tahiti.model.configuration.parentalratingmapping.dao;

import com.cynoro.util.exceptions.InternalErrorException;

public final class SQLParentalRatingMappingDAOFactory {

    private static SQLParentalRatingMappingDAO dao = null;

    /**
     * Don't let anyone else instantiate this class
     */
    private SQLParentalRatingMappingDAOFactory() {
    };

    public static SQLParentalRatingMappingDAO getDAO() throws InternalErrorException {
        if (dao == null) {
            dao = new StandardSQLParentalRatingMappingDAO();
        }
        return dao;
    }

    /**
     * Passing null makes the next getDAO call build a fresh StandardSQLParentalRatingMappingDAO
     * again.
     */
    public static void setDAO(SQLParentalRatingMappingDAO dao) {
        SQLParentalRatingMappingDAOFactory.dao = dao;
    }

}
