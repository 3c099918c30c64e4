package com.cynoro.tahiti.model.accounting.accountpin.dao;

import com.cynoro.util.exceptions.InternalErrorException;

/**
 * Creates DAOs implementations for SQL.
 * 
 */
public final class SQLAccountPINDAOFactory {

	/* Class attributes. */

	/** Static reference to the DAO instance. */
	private static SQLAccountPINDAO sqlAccountPINDAO = null;

	/**
	 * Private constructor to hide the default one.
	 */
	private SQLAccountPINDAOFactory() {
	}

	/**
	 * Returns DAO instance created when static field sqlAccountPINDAO is not
	 * null or creates and returns DAO instance in other case.
	 * 
	 * @return the SQLAccountPINDAO.
	 */
	public static SQLAccountPINDAO getDAO() throws InternalErrorException {
		// The IG implementation is created on first use only. A DAO installed earlier through
		// setDAO is returned instead of it.
		if (sqlAccountPINDAO == null) {
			sqlAccountPINDAO = new IGSQLAccountPINDAO();
		}
		return sqlAccountPINDAO;
	}

	/**
	 * Sets the DAO instance.
	 * 
	 * @param sqlAccountPINDAO
	 *            the DAO.
	 */
	public static void setDAO(SQLAccountPINDAO sqlAccountPINDAO) {
		// Passing null makes the next getDAO call create the IG implementation again.
		SQLAccountPINDAOFactory.sqlAccountPINDAO = sqlAccountPINDAO;
	}
}
