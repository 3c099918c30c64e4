/*
 * Hands out one shared StandardSQLMappingScreenConfigurationDAO, creating it lazily on the first
 * getDAO call and returning the cached instance afterwards; the private constructor keeps the
 * class from being instantiated.
 */
package com.cynoro.tahiti.model.provisioning.mappingscreenconfiguration.dao;

import com.cynoro.util.exceptions.InternalErrorException;

public final class SQLMappingScreenConfigurationDAOFactory {
    
    private static SQLMappingScreenConfigurationDAO sqlMappingScreenConfigurationDAO= null;
    
    private SQLMappingScreenConfigurationDAOFactory() {
    }
    
    public static  SQLMappingScreenConfigurationDAO getDAO() throws InternalErrorException {
	if (sqlMappingScreenConfigurationDAO!= null) {
	    return sqlMappingScreenConfigurationDAO;
	} else {
	    sqlMappingScreenConfigurationDAO= new StandardSQLMappingScreenConfigurationDAO();
	    return sqlMappingScreenConfigurationDAO;
	}
    }
}
