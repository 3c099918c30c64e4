package com.cynoro.tahiti.model.configuration.videoserver.dao;

/**
 * Factory method for {@link VideoServerTO} {@link SQLGenericDAO} implementation.
 */
public class SQLVideoServerDAOFactory {
	
	/**
	 * {@link SQLVideoServerDAO} instance.
	 */
	private static SQLVideoServerDAO instance = null;
	
	/**
	 * Class constructor.
	 */
	private SQLVideoServerDAOFactory() {}
	
	/**
	 * Get {@link SQLVideoServerDAO} implementation.
	 * @return SQLVideoServerDAO implementation.
	 */
	public static SQLVideoServerDAO getDAO() {
		
		// Built lazily on the first request, unless setDAO has already supplied an instance.
		if (instance == null)
			instance = new StandardSQLVideoServerDAO();
		return instance;
		
	}
	
	/**
	 * Set a different implementation to {@link SQLVideoServerDAO}.
	 * @param sqlVideoServerDAO Implementation to use.
	 */
	public static void setDAO(SQLVideoServerDAO sqlVideoServerDAO) {
		
	    // Replaces the instance for all later getDAO calls, for example with a test double.
	    // Passing null makes the next getDAO build the default again.
	    instance = sqlVideoServerDAO;
	    
	}
	
}
