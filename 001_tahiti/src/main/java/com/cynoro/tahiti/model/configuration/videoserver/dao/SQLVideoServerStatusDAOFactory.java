package com.cynoro.tahiti.model.configuration.videoserver.dao;

/**
 * Factory method for {@link VideoServerStatusTO} {@link SQLGenericDAO} implementation.
 */
public class SQLVideoServerStatusDAOFactory {
	
	/**
	 * {@link SQLVideoServerStatusDAO} instance.
	 */
	private static SQLVideoServerStatusDAO instance = null;
	
	/**
	 * Class constructor.
	 */
	private SQLVideoServerStatusDAOFactory() {}
	
	/**
	 * Get {@link SQLVideoServerStatusDAO} implementation.
	 * @return SQLVideoServerStatusDAO implementation.
	 */
	public static SQLVideoServerStatusDAO getDAO() {
		
		// Built lazily on the first request, unless setDAO has already supplied an instance.
		if (instance == null)
			instance = new StandardSQLVideoServerStatusDAO();
		return instance;
		
	}
	
	/**
	 * Set a different implementation to {@link SQLVideoServerStatusDAO}.
	 * @param sqlVideoServerStatusDAO Implementation to use.
	 */
	public static void setDAO(SQLVideoServerStatusDAO sqlVideoServerStatusDAO) {
		
	    // Affects only later getDAO calls. Callers that stored the old instance, such as test
	    // fields, keep it. Passing null restores the lazy default.
	    instance = sqlVideoServerStatusDAO;
	    
	}
	
}
