package com.cynoro.tahiti.model.plugin.pluginconfiguration.dao;

import com.cynoro.util.exceptions.InternalErrorException;

/**
 * Implements a factory class that provides access to DAO implementation objects.
 * Provides both the SQL Database DAO and the XML File DAO for PlugInConfigurations.
 * 
 * 
 */
public final class SQLFilePlugInConfigurationDAOFactory {
	
    /**
     * sqlDAO implementation instance.
     */
    private static SQLPlugInConfigurationDAO sqlPlugInConfigurationDAO = null;

    /**
     * fileDAO implementation instance.
     */ 
    private static FilePlugInConfigurationDAO filePlugInConfigurationDAO= null;

	/**
	 * Instances of this class cannot be created.	
	 */
    private SQLFilePlugInConfigurationDAOFactory() {
	}
    
    /**
     * Returns a sqlDAO implementation instance. 
     *
     * @return SQLPlugInConfigurationDAO instance.
     * @throws InternalErrorException: Internal Error occurred.
     */
    public static SQLPlugInConfigurationDAO getSQLDAO() throws InternalErrorException {

        // The DAO is created on the first call and then shared by every caller. If construction
        // throws, the field stays null and the next call tries again.
        if (sqlPlugInConfigurationDAO == null) {
            sqlPlugInConfigurationDAO = new StandardSQLPlugInConfigurationDAO();
        } 

        return sqlPlugInConfigurationDAO;
    }
    
    /**
     * Returns a fileDAO implementation instance. 
     *
     * @return FilePlugInConfigurationDAO instance.
     * @throws InternalErrorException: Internal Error occurred.
     */
    public static FilePlugInConfigurationDAO getFileDAO() throws InternalErrorException {
        // The file DAO uses the same lazy, shared creation, with a retry on the next call if
        // construction throws.
        if (filePlugInConfigurationDAO == null){
        	filePlugInConfigurationDAO = new FileDOMXMLPlugInConfigurationDAO();
        }
        return filePlugInConfigurationDAO;
    }

}
