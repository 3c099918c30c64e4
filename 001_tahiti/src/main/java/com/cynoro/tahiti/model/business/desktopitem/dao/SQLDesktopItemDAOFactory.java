/*
 * Keeps one shared SQLDesktopItemDAO that getDAO builds as a StandardSQLDesktopItemDAO on first
 * use; setDAO replaces it, and after setting null the next getDAO builds a fresh default.
 */
package com.cynoro.tahiti.model.business.desktopitem.dao;

public final class SQLDesktopItemDAOFactory {
    
    private static SQLDesktopItemDAO instance = null;
    
    private SQLDesktopItemDAOFactory() { }
    
    public static SQLDesktopItemDAO getDAO() {
        if (instance == null) {
            instance = new StandardSQLDesktopItemDAO();
        }
        return(instance);
    }
    
    public static void setDAO(SQLDesktopItemDAO sqlDesktopItemDAO) {
        instance = sqlDesktopItemDAO;
    }
    
}
