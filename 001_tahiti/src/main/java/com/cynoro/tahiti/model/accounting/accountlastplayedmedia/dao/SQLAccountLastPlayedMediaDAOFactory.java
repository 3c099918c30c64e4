package com.cynoro.tahiti.model.accounting.accountlastplayedmedia.dao;

import com.cynoro.util.exceptions.InternalErrorException;

public final class SQLAccountLastPlayedMediaDAOFactory {

	private static SQLAccountLastPlayedMediaDAO sqlLastPlayedMediaDAO = null;

	private SQLAccountLastPlayedMediaDAOFactory() {
	}

	/**
	 * Returns DAO instance created when static field sqlLastPlayedMediaDAO is
	 * not null or creates and returns DAO instance in other case.
	 * 
	 * @return a SQLAccountLastPlayedMediaDAO.
	 */
	public static SQLAccountLastPlayedMediaDAO getDAO() throws InternalErrorException {
		// The standard implementation is created on first use only. A DAO installed earlier
		// through setDAO is returned instead of it.
		if (sqlLastPlayedMediaDAO == null) {
			sqlLastPlayedMediaDAO = new StandardSQLAccountLastPlayedMediaDAO();
		}
		return sqlLastPlayedMediaDAO;
	}

	/**
	 * Sets the DAO instance.
	 * 
	 * @param sqlAccountLastPlayedMediaDAO
	 */
	public static void setDAO(SQLAccountLastPlayedMediaDAO sqlAccountLastPlayedMediaDAO) {
		// Passing null makes the next getDAO call create the standard implementation again.
		sqlLastPlayedMediaDAO = sqlAccountLastPlayedMediaDAO;
	}
}
