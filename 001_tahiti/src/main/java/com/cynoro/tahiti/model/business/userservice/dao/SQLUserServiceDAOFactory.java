/*
 * Holds one shared SQLUserServiceDAO. The first getDAO call creates a StandardSQLUserServiceDAO,
 * and setDAO replaces the stored instance.
 */
package com.cynoro.tahiti.model.business.userservice.dao;

public final class SQLUserServiceDAOFactory {
    private static SQLUserServiceDAO instance = null;

    private SQLUserServiceDAOFactory() {
    }

    public static SQLUserServiceDAO getDAO() {
		if (instance == null) {
			instance = new StandardSQLUserServiceDAO();
		}
	
		return instance;
    }

    /**
     * Passing null makes the next getDAO call create a new StandardSQLUserServiceDAO.
     */
    public static void setDAO(SQLUserServiceDAO sqlUserServiceDAO) {
    	instance = sqlUserServiceDAO;
    }

}
