/*
 * Keeps one shared SQLPVRTaskDAO, which getDAO creates lazily unless setDAO has already installed
 * another implementation.
 */
package com.cynoro.tahiti.model.pvr.pvrtask.dao;

import com.cynoro.util.exceptions.InternalErrorException;

public final class SQLPVRTaskDAOFactory {

	private static SQLPVRTaskDAO sqlPVRTaskDAO = null;

	/**
	 * Prevents instantiation.
	 */
	private SQLPVRTaskDAOFactory() {
		super();
	}

	public static SQLPVRTaskDAO getDAO() throws InternalErrorException {

		// After setDAO(null), the next getDAO call builds a fresh IGSQLPVRTaskDAO.
		if (sqlPVRTaskDAO == null) {
			sqlPVRTaskDAO = new IGSQLPVRTaskDAO();
			return sqlPVRTaskDAO;
		} else {
			return sqlPVRTaskDAO;
		}

	}

	public static void setDAO(SQLPVRTaskDAO sqlPVRTaskDAO) {
		SQLPVRTaskDAOFactory.sqlPVRTaskDAO = sqlPVRTaskDAO;
	}

}
