/*
 * Holds one shared SQLParentalControlLevelDAO: getDAO builds a StandardSQLParentalControlLevelDAO
 * on its first call and then returns that same object, while setDAO swaps in another
 * implementation, such as a mock, for every later getDAO call.
 */
package com.cynoro.tahiti.model.accounting.parentalcontrollevel.dao;

import com.cynoro.util.exceptions.InternalErrorException;

/**
 * A factory to get ONLY ONE instance of a SQLParentalControlDAO, MOCK or final implementation
 */
public final class SQLParentalControlLevelDAOFactory {

	private SQLParentalControlLevelDAOFactory() {}

	private static SQLParentalControlLevelDAO sqlParentalControlLevelDAO = null;

	public static SQLParentalControlLevelDAO getDAO() throws InternalErrorException {
		if (sqlParentalControlLevelDAO == null) {
			sqlParentalControlLevelDAO = new StandardSQLParentalControlLevelDAO();
		}
		return sqlParentalControlLevelDAO;
	}

	public static void setDAO(SQLParentalControlLevelDAO sqlParentalControlLevelDAO) {
		SQLParentalControlLevelDAOFactory.sqlParentalControlLevelDAO = sqlParentalControlLevelDAO;
	}
}
