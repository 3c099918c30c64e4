/*
 * Hands out one shared StandardSQLCacheServerDAO, created on the first getDAO call.
 * Synchronization keeps concurrent first calls from creating two instances.
 */
package com.cynoro.tahiti.model.configuration.cacheserver.dao;

import com.cynoro.util.exceptions.InternalErrorException;

public final class SQLCacheServerDAOFactory {

	private static SQLCacheServerDAO sqlCacheServerDAO = null;

	private SQLCacheServerDAOFactory() {
	}

	public static synchronized SQLCacheServerDAO getDAO() throws InternalErrorException {
		if (sqlCacheServerDAO == null) {
			sqlCacheServerDAO = new StandardSQLCacheServerDAO();
		}
		return sqlCacheServerDAO;
	}

}
