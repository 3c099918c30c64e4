/*
 * Holds one shared SQLDefaultBasicPackageDAO. getDAO builds the standard implementation on first
 * use, and setDAO replaces it for every later caller.
 */
package com.cynoro.tahiti.model.configuration.defaultbasicpackage.dao;

import com.cynoro.util.exceptions.InternalErrorException;

public final class SQLDefaultBasicPackageDAOFactory {
    
    private static SQLDefaultBasicPackageDAO sqlDefaultBasicPackageDAO;
    
    private SQLDefaultBasicPackageDAOFactory() {
    }

    public static SQLDefaultBasicPackageDAO getDAO() throws InternalErrorException {
        if (sqlDefaultBasicPackageDAO == null) {
            sqlDefaultBasicPackageDAO = new StandardSQLDefaultBasicPackageDAO();
        }
        return sqlDefaultBasicPackageDAO;
    }
    
    /**
     * Setting null makes the next getDAO call create a new standard instance.
     */
    public static void setDAO(SQLDefaultBasicPackageDAO sqlDefaultBasicPackageDAO) {
        SQLDefaultBasicPackageDAOFactory.sqlDefaultBasicPackageDAO = sqlDefaultBasicPackageDAO;
    }
    
}
