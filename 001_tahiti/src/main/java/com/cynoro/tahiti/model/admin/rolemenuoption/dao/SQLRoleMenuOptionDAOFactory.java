/*
 * Hands out one shared StandardSQLRoleMenuOptionDAO. It is created lazily on the first getDAO
 * call, and every later call returns that same instance.
 */
package com.cynoro.tahiti.model.admin.rolemenuoption.dao;

import com.cynoro.util.exceptions.InternalErrorException;

public final class SQLRoleMenuOptionDAOFactory {

    private static SQLRoleMenuOptionDAO sqlRoleMenuOptionDAO = null;

    private SQLRoleMenuOptionDAOFactory() {

    }

    public static SQLRoleMenuOptionDAO getDAO() throws InternalErrorException {
        if (sqlRoleMenuOptionDAO == null) {
            sqlRoleMenuOptionDAO = new StandardSQLRoleMenuOptionDAO();
        }
        return sqlRoleMenuOptionDAO;
    }
}
