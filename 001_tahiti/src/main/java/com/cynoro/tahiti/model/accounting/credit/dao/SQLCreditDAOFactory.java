/*
 * Holds one shared SQLCreditDAO and creates an IGSQLCreditDAO on first use unless another instance
 * has been set.
 */
package com.cynoro.tahiti.model.accounting.credit.dao;

import com.cynoro.util.exceptions.InternalErrorException;

public final class SQLCreditDAOFactory {

    private static SQLCreditDAO sqlCreditDAO = null;

    private SQLCreditDAOFactory() {

    }

    public static SQLCreditDAO getDAO() throws InternalErrorException {

        if (sqlCreditDAO == null) {
            /* Generator SQL DAOs. */
            sqlCreditDAO = new IGSQLCreditDAO();
        }

        return sqlCreditDAO;

    }

    /**
     * Replaces the shared instance. Passing null makes the next getDAO call create a new
     * IGSQLCreditDAO.
     */
    public static void setDAO(SQLCreditDAO sqlCreditDAO) {

        SQLCreditDAOFactory.sqlCreditDAO = sqlCreditDAO;

    }

}
