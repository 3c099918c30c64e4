package com.cynoro.tahiti.model.plugin.webbrowsing.dao;

public class SQLSTBURLItemDAOFactory {
	/**
	 * A {@link SQLSTBURLItemDAOFactory} object is not allowed to be created.
	 */
	protected SQLSTBURLItemDAOFactory() {
		// Nothing to do.
	}
	
	
    /**
     * Returns the only instance.
     */
    public static SQLSTBURLItemDAO getDAO() {
    	return SQLSTBURLItemDAOHolder.INSTANCE;
    }
    
    /**
     * Handles the singleton pattern with a lazily initialized holder class.
     */
    private static class SQLSTBURLItemDAOHolder {
    	                 
        /**
         * Built on the first getDAO call; class initialisation makes this happen once, even across
         * threads.
         */
        private static final SQLSTBURLItemDAO INSTANCE = new IGSQLSTBURLItemDAO();
        
    }

}
