package com.cynoro.tahiti.model.configuration.schedulelink.dao;

import com.cynoro.util.exceptions.InternalErrorException;

/**
 * Factory to obtain a ScheduleLinkDAO.
 * 
 */
public final class SQLScheduleLinkDAOFactory {

	/** Provides access to the persistence layer. */
	private static SQLScheduleLinkDAO sqlScheduleLinkDAO = null;

	/**
	 * Private constructor to avoid instantiating the class.
	 */
	private SQLScheduleLinkDAOFactory() {
	}

	/**
	 * Method to obtain a DAO.
	 * 
	 * @return the DAO.
	 */
	public static SQLScheduleLinkDAO getDAO() throws InternalErrorException {

		// The DAO is built on the first call, and the same instance is returned for every later
		// call.
		if (sqlScheduleLinkDAO == null) {
			sqlScheduleLinkDAO = new StandardSQLScheduleLinkDAO();
		}
		return sqlScheduleLinkDAO;
	}

}
