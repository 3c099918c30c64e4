package com.cynoro.tahiti.model.configuration.videoserveraction.dao;

/**
 * Standard factory implementation to create {@link SQLVideoServerActionDAO} instances.
 */
public class SQLVideoServerActionDAOFactory {

	/**
	 * Created lazily on the first getDAO call, unless setDAO has already placed an instance here.
	 */
	private static SQLVideoServerActionDAO instance = null;
	
	/** Private constructor to avoid any instantiation of this class */
	private SQLVideoServerActionDAOFactory() {}
	/**
	 * Gets a instance to handle the streaming server action transfer objects and persistence issues.
	 * 
	 * @return	The DAO associated to this factory.
	 */
	public static SQLVideoServerActionDAO getDAO() {
		// This also runs after setDAO(null), so a null argument makes the next call build a new
		// standard DAO.
		if (instance==null) {
			instance = new StandardSQLVideoServerActionDAO();
		}
		return instance;
	}
	
	/**
	 * Replaces the default implementation for SQL streaming server action DAO class with the given type. 
	 * Useful when a different implementation must be injected instead of the Standard DAO.
	 * 
	 * @param sqlVideoServerActionDAO	Implementation of the streaming server action DAO.
	 */
	public static void setDAO(SQLVideoServerActionDAO sqlVideoServerActionDAO) {
		// Replaces the shared instance for later getDAO calls only; callers already holding the
		// previous DAO keep using it.
		instance = sqlVideoServerActionDAO;
	}
}
