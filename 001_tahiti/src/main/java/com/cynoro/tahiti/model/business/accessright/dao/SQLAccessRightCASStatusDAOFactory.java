package com.cynoro.tahiti.model.business.accessright.dao;

/**
 * Factory to get the default implementation of the SQLAccessRightCASStatusDAO interface.
 */
public final class SQLAccessRightCASStatusDAOFactory {

	private static SQLAccessRightCASStatusDAO instance = null;

	/**
	 * Private constructor to prevent new instances.
	 */
	private SQLAccessRightCASStatusDAOFactory() {
	}

	/**
	 * The default is created on the first call. This is not synchronized, so concurrent first
	 * calls may each create one.
	 */
	public static SQLAccessRightCASStatusDAO getDAO() {
		if (instance == null) {
			instance = new StandardSQLAccessRightCASStatusDAO();
		}
		return instance;
	}


	/**
	 * Passing null makes the next getDAO create a new default.
	 */
	public static void setDAO(SQLAccessRightCASStatusDAO sqlAccessRightCASStatusDAO) {
		instance = sqlAccessRightCASStatusDAO;
	}
}
