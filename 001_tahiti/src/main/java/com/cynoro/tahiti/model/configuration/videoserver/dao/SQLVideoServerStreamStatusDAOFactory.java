package com.cynoro.tahiti.model.configuration.videoserver.dao;

/**
 * Factory method for {@link VideoServerStreamStatusTO} {@link SQLGenericDAO} implementation.
 */
public class SQLVideoServerStreamStatusDAOFactory {
	
	/**
	 * {@link SQLVideoServerStreamStatusDAO} instance.
	 */
	private static SQLVideoServerStreamStatusDAO instance = null;
	
	/**
	 * Class constructor.
	 */
	private SQLVideoServerStreamStatusDAOFactory() {}
	
	/**
	 * Get {@link SQLVideoServerStreamStatusDAO} implementation.
	 * @return SQLVideoServerStreamStatusDAO implementation.
	 */
	public static SQLVideoServerStreamStatusDAO getDAO() {
		
		// Built lazily on the first request, unless setDAO has already supplied an instance.
		if (instance == null)
			instance = new StandardSQLVideoServerStreamStatusDAO();
		return instance;
		
	}
	
	/**
	 * Set a different implementation to {@link SQLVideoServerStreamStatusDAO}.
	 * @param sqlVideoServerStreamStatusDAO Implementation to use.
	 */
	public static void setDAO(SQLVideoServerStreamStatusDAO sqlVideoServerStreamStatusDAO) {
		
	    // Affects only later getDAO calls; callers that stored the old instance keep it. Passing
	    // null restores the lazy default.
	    instance = sqlVideoServerStreamStatusDAO;
	    
	}
	
}
