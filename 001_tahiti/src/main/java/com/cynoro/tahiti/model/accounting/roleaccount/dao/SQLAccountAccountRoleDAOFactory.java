/*
 * Hands out one shared account-to-role DAO, which setDAO can replace.
 */
package com.cynoro.tahiti.model.accounting.roleaccount.dao;

public class SQLAccountAccountRoleDAOFactory {

    private static SQLAccountAccountRoleDAO instance = null;

    private SQLAccountAccountRoleDAOFactory() {
    }

    public static SQLAccountAccountRoleDAO getDAO() {
        // Builds the standard implementation on first use, unless setDAO has already supplied one.
        if (instance == null) {
            instance = new StandardSQLAccountAccountRoleDAO();
        }
        return instance;
    }

    public static void setDAO(SQLAccountAccountRoleDAO sqlAccountAccountRoleDAO) {
        instance = sqlAccountAccountRoleDAO;
    }

}
