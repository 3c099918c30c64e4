package com.cynoro.tahiti.model.configuration.link.dao;

import com.cynoro.util.exceptions.InternalErrorException;

/**
 * DAO factory class. It is used to return the specification class for
 * SQL DAO classes.
 *
 */
public final class SQLLinkDAOFactory {

	private static SQLLinkDAO sqlLinkDAO = null;

	/**
	 * Default constructor
	 */
	private SQLLinkDAOFactory() {

	}

	/**
	 * Return an implementation of {@link SQLLinkDAO} based on StandardSQLLinkDAO.
	 *
	 * @return the shared {@link SQLLinkDAO} instance
	 * @throws InternalErrorException
	 */
	public static synchronized SQLLinkDAO getDAO() throws InternalErrorException {

		// The instance is built on the first call and reused afterwards, so every caller shares
		// one StandardSQLLinkDAO.
		if (sqlLinkDAO == null) {
			sqlLinkDAO = new StandardSQLLinkDAO();
		}
		return sqlLinkDAO;

	}
}
