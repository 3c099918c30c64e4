/*
 * Gives callers one shared SQLSessionAccountingDAO, creating a StandardSQLSessionAccountingDAO on
 * the first getDAO call unless setDAO has already installed another implementation.
 */
package com.cynoro.tahiti.model.accounting.sessionaccounting.dao;

import com.cynoro.util.exceptions.InternalErrorException;

public final class SQLSessionAccountingDAOFactory {

	private static SQLSessionAccountingDAO sqlSessionAccountingDAO = null;

	private SQLSessionAccountingDAOFactory() {}

	public static SQLSessionAccountingDAO getDAO() throws InternalErrorException {
		// Passing null to setDAO makes the next call here build a fresh standard instance.
		if(sqlSessionAccountingDAO == null) {
			sqlSessionAccountingDAO = new StandardSQLSessionAccountingDAO();
		}
		return sqlSessionAccountingDAO;
	}

	/**
	 * Replaces the shared instance that every later getDAO call returns.
	 */
	public static void setDAO(SQLSessionAccountingDAO sessionAccountingDAO) {
		sqlSessionAccountingDAO = sessionAccountingDAO;
	}

}
