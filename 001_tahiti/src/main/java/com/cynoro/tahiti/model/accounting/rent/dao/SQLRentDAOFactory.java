/*
 * Holds the one SQLRentDAO handed to callers, created lazily as an IGSQLRentDAO unless setDAO
 * supplies another.
 */
package com.cynoro.tahiti.model.accounting.rent.dao;

import com.cynoro.util.exceptions.InternalErrorException;

/**
 * The DAO factory.
 */
public final class SQLRentDAOFactory
{
    private static SQLRentDAO sqlRentDAO = null;

    private SQLRentDAOFactory()
    {
    }

    public static SQLRentDAO getDAO()
        throws InternalErrorException
    {
        if (sqlRentDAO == null) {
            sqlRentDAO = new IGSQLRentDAO();
        }

        return sqlRentDAO;
    }

    /**
     * Passing null makes the next getDAO call create a fresh IGSQLRentDAO.
     */
    public static void setDAO(SQLRentDAO sqlRentDAO)
    {
        SQLRentDAOFactory.sqlRentDAO = sqlRentDAO;
    }
}
