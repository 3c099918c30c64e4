/*
 * Lazily creates and caches one StandardSQLUserSessionDAO; setDAO replaces the cached instance,
 * and getDAO returns it, building a new default only while it is null.
 */
package com.cynoro.tahiti.model.accounting.usersession.dao;

import com.cynoro.util.exceptions.InternalErrorException;

public final class SQLUserSessionDAOFactory {

	private static SQLUserSessionDAO dao = null;

	private SQLUserSessionDAOFactory() {
	}

	public static SQLUserSessionDAO getDAO() throws InternalErrorException {
		if (dao == null) {
			dao = new StandardSQLUserSessionDAO();
		}
		return dao;
	}

	public static void setDAO(SQLUserSessionDAO sqlUserSessionDAO) {
		SQLUserSessionDAOFactory.dao = sqlUserSessionDAO;
	}

}
