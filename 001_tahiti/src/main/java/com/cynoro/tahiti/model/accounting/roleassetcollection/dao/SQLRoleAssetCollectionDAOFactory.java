/*
 * Hands out one shared role asset collection DAO, built on the first call to getDAO. This factory
 * has no setter, so the standard implementation is always the one returned.
 */
package com.cynoro.tahiti.model.accounting.roleassetcollection.dao;

import com.cynoro.util.exceptions.InternalErrorException;

public final class SQLRoleAssetCollectionDAOFactory {

    private static SQLRoleAssetCollectionDAO sqlRoleAssetCollectionDAO = null;
    
    private SQLRoleAssetCollectionDAOFactory(){
    }
    
    public static SQLRoleAssetCollectionDAO getDAO() throws InternalErrorException {
        if (null == sqlRoleAssetCollectionDAO) {
            sqlRoleAssetCollectionDAO = new StandardSQLRoleAssetCollectionDAO();
        }
        
        return sqlRoleAssetCollectionDAO;
    }
}
