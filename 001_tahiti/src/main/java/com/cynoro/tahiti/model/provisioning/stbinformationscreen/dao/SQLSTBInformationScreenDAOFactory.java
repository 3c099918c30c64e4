/*
 * Hands out a lazily created StandardSQLSTBInformationScreenDAO kept in a static field: the first
 * getDAO call builds it and later calls return the stored instance.
 */
package com.cynoro.tahiti.model.provisioning.stbinformationscreen.dao;

import com.cynoro.util.exceptions.InternalErrorException;

public final class SQLSTBInformationScreenDAOFactory {

    private static SQLSTBInformationScreenDAO sqlSTBInformationScreenDAO = null;

    private SQLSTBInformationScreenDAOFactory() {
    }

    public static SQLSTBInformationScreenDAO getDAO()
            throws InternalErrorException {

        if (sqlSTBInformationScreenDAO == null) {
            sqlSTBInformationScreenDAO = new StandardSQLSTBInformationScreenDAO();
        }

        return sqlSTBInformationScreenDAO;

    }

}
