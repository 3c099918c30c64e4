/*
 * Hands out one cached SQLParentalRatingDAO, building the standard implementation on the first
 * getDAO call; setDAO replaces the cached instance.
 */
package com.cynoro.tahiti.model.configuration.parentalrating.dao;

import com.cynoro.util.exceptions.InternalErrorException;

public final class SQLParentalRatingDAOFactory {

	private static SQLParentalRatingDAO dao = null;

	private SQLParentalRatingDAOFactory () {
	}

	public static SQLParentalRatingDAO getDAO() throws InternalErrorException {
		// After setDAO(null), the next call builds a fresh standard DAO again.
		if (dao == null) {
			dao = new StandardSQLParentalRatingDAO();
		}
		return dao;
	}

	public static void setDAO (SQLParentalRatingDAO dao) {
		SQLParentalRatingDAOFactory.dao = dao;
	}

}
