/*
 * Holds one shared SQLProductItemDAO, created as an IGSQLProductItemDAO on the first getDAO call.
 */
package com.cynoro.tahiti.model.business.productitem.dao;

public final class SQLProductItemDAOFactory {
    
    private static SQLProductItemDAO instance = null;
    
    private SQLProductItemDAOFactory() { }

    public static SQLProductItemDAO getDAO() {

        if (instance == null) {
            instance = new IGSQLProductItemDAO();
        }
        return instance;
    }
    
    /**
     * Replaces the shared instance; passing null makes the next getDAO build a new
     * IGSQLProductItemDAO.
     */
    public static void setDAO(SQLProductItemDAO sqlProductItemDAO) {
        instance = sqlProductItemDAO;
    }
    
}
