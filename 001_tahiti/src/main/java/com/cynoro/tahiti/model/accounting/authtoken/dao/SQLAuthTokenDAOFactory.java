/*
 * Same lazy holder for the auth token DAO: getDAO builds the standard implementation on first use,
 * and setDAO replaces it.
 */
package com.cynoro.tahiti.model.accounting.authtoken.dao;

public final class SQLAuthTokenDAOFactory {

	private static SQLAuthTokenDAO instance = null;

	private SQLAuthTokenDAOFactory() {
		super();
	}

	public static SQLAuthTokenDAO getDAO() {
		if (instance == null) {
			instance = new StandardSQLAuthTokenDAO();
		}
		return instance;
	}

	public static void setDAO(SQLAuthTokenDAO sqlAuthTokenDAO) {
		instance = sqlAuthTokenDAO;
	}

}
