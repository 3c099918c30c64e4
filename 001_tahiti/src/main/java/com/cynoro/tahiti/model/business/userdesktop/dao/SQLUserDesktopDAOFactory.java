/*
 * Holds one shared user desktop DAO, built lazily on first request.
 */
package com.cynoro.tahiti.model.business.userdesktop.dao;

public final class SQLUserDesktopDAOFactory {
    
    private static SQLUserDesktopDAO instance = null;
    
    private SQLUserDesktopDAOFactory() {
    }
    
    public static SQLUserDesktopDAO getDAO() {
        
        if (instance == null) {
            instance = new StandardSQLUserDesktopDAO();
        }
        
        return instance;
    }
    
    /**
     * Replaces the shared instance for later getDAO calls; passing null makes the next getDAO
     * build a new standard DAO.
     */
    public static void setDAO(SQLUserDesktopDAO sqlUserDesktopDAO) {
        
        instance = sqlUserDesktopDAO;
    }
    
}
