package com.cynoro.tahiti.model.accounting.visualization.dao;

import com.cynoro.util.exceptions.InternalErrorException;

/**
 * A factory to get SQLVisualizationDAO objects.
 */
public final class SQLVisualizationDAOFactory {

	/**
	 * The VisualizationDAO that will be returned by the factory.
	 */
	private static SQLVisualizationDAO sqlVisualizationDAO = null;
	
	/**
	 * Disabled data access object factory default constructor for this class. 
	 */
	private SQLVisualizationDAOFactory(){}
	
	/**
	 * Get an instance of the visualization DAO. For now only returns one instance.
	 *
	 * @return a class implementing the SQLVisualizationDAO if successful. 
	 * @throws InternalErrorException on error.
	 */
    public static SQLVisualizationDAO getDAO() throws InternalErrorException 
    {
        // The IG-based DAO is created on the first call, unless setDAO has already supplied one.
        if (sqlVisualizationDAO == null) {
        	sqlVisualizationDAO = new IGSQLVisualizationDAO();
        }
        
        return sqlVisualizationDAO;
    }
	
    /** 
     * Set the visualization DAO to be returned in future calls to getDAO.
     * @param sqlVisualizationDAO_ the visualization DAO implementation to be used.
     */
    public static void setDAO(SQLVisualizationDAO sqlVisualizationDAO_) 
    {
    	// This replaces the instance for all later getDAO calls. Passing null makes the next
    	// getDAO create the IG-based default again.
    	sqlVisualizationDAO = sqlVisualizationDAO_;
    }
	
}
