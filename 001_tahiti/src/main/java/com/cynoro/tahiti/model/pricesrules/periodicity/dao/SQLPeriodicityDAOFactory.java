package com.cynoro.tahiti.model.pricesrules.periodicity.dao;

import com.cynoro.util.exceptions.InternalErrorException;

/**
 * A factory for creating SQLPeriodicityDAO objects.
 */
public final class SQLPeriodicityDAOFactory {

	/** The sql periodicity dao. */
	private static SQLPeriodicityDAO sqlPeriodicityDAO = null;

	/**
	 * Instantiates a new sQL periodicity dao factory.
	 */
	private SQLPeriodicityDAOFactory() {}

	/**
	 * Gets the dAO.
	 *
	 * @return the dAO
	 * @throws InternalErrorException the internal error exception
	 */
	public static SQLPeriodicityDAO getDAO() throws InternalErrorException {
		// One instance is created on the first call and returned on every later call. It is always
		// an IGSQLPeriodicityDAO.
		if (sqlPeriodicityDAO == null) {
		   sqlPeriodicityDAO = new IGSQLPeriodicityDAO();
		}
		return sqlPeriodicityDAO;
	}

}
