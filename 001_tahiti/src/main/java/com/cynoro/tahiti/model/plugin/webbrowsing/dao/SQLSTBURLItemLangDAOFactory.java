package com.cynoro.tahiti.model.plugin.webbrowsing.dao;

public class SQLSTBURLItemLangDAOFactory {
    
    /**
	 * A {@link SQLSTBURLItemLangDAOFactory} object is not allowed to be created.
	 */
	protected SQLSTBURLItemLangDAOFactory() {
		// Nothing to do.
	}
	
	
    /**
     * Returns the only instance.
     */
    public static SQLSTBURLItemLangDAO getDAO() {
    	return SQLSTBURLItemLangDAOHolder.INSTANCE;
    }
    
    /**
     * Handles the singleton pattern with a lazily initialized holder class.
     */
    private static class SQLSTBURLItemLangDAOHolder {
    	                 
        /**
         * Built on the first getDAO call; class initialisation makes this happen once, even across
         * threads.
         */
        private static final SQLSTBURLItemLangDAO INSTANCE = new IGSQLSTBURLItemLangDAO();
        
    }
   
}
