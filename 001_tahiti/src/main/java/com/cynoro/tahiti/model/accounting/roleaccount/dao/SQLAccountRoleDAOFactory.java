/*
 * Holds one shared account role DAO, created on first request unless setDAO has set one first.
 */
package com.cynoro.tahiti.model.accounting.roleaccount.dao;

public class SQLAccountRoleDAOFactory {

    private static SQLAccountRoleDAO instance = null;

    private SQLAccountRoleDAOFactory() {
    }

    public static SQLAccountRoleDAO getDAO() {
        if (instance == null) {
            instance = new StandardSQLAccountRoleDAO();
        }
        return instance;
    }

    public static void setDAO(SQLAccountRoleDAO sqlAccountRoleDAO) {
        instance = sqlAccountRoleDAO;
    }

}
