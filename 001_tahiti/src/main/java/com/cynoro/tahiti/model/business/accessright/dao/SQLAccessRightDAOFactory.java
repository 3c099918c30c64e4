package com.cynoro.tahiti.model.business.accessright.dao;

/**
 * Factory to get the default implementation of the SQLAccessRightDAO interface.
 */
public class SQLAccessRightDAOFactory {

	private static SQLAccessRightDAO instance = null;

	/**
	 * Private constructor to prevent new instances.
	 */
	private SQLAccessRightDAOFactory() {
	}

	/**
	 * Lazily creates IGSQLAccessRightDAO. This is not synchronized.
	 */
	public static SQLAccessRightDAO getDAO() {
		if (instance == null) {
			instance = new IGSQLAccessRightDAO();
		}
		return instance;
	}


	/**
	 * Passing null makes the next getDAO create a new default.
	 */
	public static void setDAO(SQLAccessRightDAO sqlAccessRightDAO) {
		instance = sqlAccessRightDAO;
	}
}
