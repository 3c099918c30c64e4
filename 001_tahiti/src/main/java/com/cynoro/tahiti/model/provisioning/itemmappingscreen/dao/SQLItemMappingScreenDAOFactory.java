/*
 * Hands out one shared SQLItemMappingScreenDAO kept in a static field; the instance is always an
 * IGSQLItemMappingScreenDAO.
 */
package com.cynoro.tahiti.model.provisioning.itemmappingscreen.dao;

import com.cynoro.util.exceptions.InternalErrorException;

public final class SQLItemMappingScreenDAOFactory {

    private static SQLItemMappingScreenDAO sqlItemMappingScreenDAO = null;
    
    private SQLItemMappingScreenDAOFactory() { }
    
    /* The DAO is created lazily on the first call and reused afterwards. */
        
    public static SQLItemMappingScreenDAO getDAO() throws InternalErrorException {
    
        if (sqlItemMappingScreenDAO == null) {
        
            // The concrete class chosen here decides how create obtains new ids.
            sqlItemMappingScreenDAO = new IGSQLItemMappingScreenDAO();
        
        }
        
        return sqlItemMappingScreenDAO;
        
    }

}
