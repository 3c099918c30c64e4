package com.cynoro.tahiti.model.business.desktopconfig.dao;

/**
 * DAO factory for {@link SQLDesktopConfigDAO}
 * 
 */
public final class SQLDesktopConfigDAOFactory {

	/**
	 * Built lazily on the first getDAO call and shared by all callers until setDAO replaces it.
	 */
	private static SQLDesktopConfigDAO instance = null;

	/**
	 * Constructor
	 */
	private SQLDesktopConfigDAOFactory() {

	}

	/**
	 * Get instance of the DAO
	 */
	public static SQLDesktopConfigDAO getDAO() {

		if (instance == null) {
			instance = new StandardSQLDesktopConfigDAO();
		}
		return instance;
	}

	/**
	 * Sets a custom DAO
	 * 
	 * @param inSqlDesktopConfigDAO
	 *            A valid {@link SQLDesktopConfigDAO} implementatio
	 */
	public static void setDAO(SQLDesktopConfigDAO inSqlDesktopConfigDAO) {
		// Passing null makes the next getDAO build a fresh StandardSQLDesktopConfigDAO.
		instance = inSqlDesktopConfigDAO;
	}
}
