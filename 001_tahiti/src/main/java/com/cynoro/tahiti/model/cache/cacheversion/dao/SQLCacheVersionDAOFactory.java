/*
 * Keeps a single shared cache-version DAO. It creates the standard implementation on first use and
 * lets callers substitute another.
 */
package com.cynoro.tahiti.model.cache.cacheversion.dao;

import com.cynoro.util.exceptions.InternalErrorException;

public final class SQLCacheVersionDAOFactory {

	private static SQLCacheVersionDAO sqlCacheVersionDAO;
	
	private SQLCacheVersionDAOFactory() {}
	
	/**
	 * The standard DAO is built lazily on the first call and the same instance is returned
	 * afterwards.
	 */
	public static SQLCacheVersionDAO getDAO() throws InternalErrorException {
		if (sqlCacheVersionDAO == null) {
			sqlCacheVersionDAO = new StandardSQLCacheVersionDAO();
		}
		return sqlCacheVersionDAO;
	}
	
	/**
	 * Setting null causes the next getDAO call to build a new standard DAO.
	 */
	public static void setDAO(SQLCacheVersionDAO sqlCacheVersionDAO) {
		SQLCacheVersionDAOFactory.sqlCacheVersionDAO = sqlCacheVersionDAO;
	}
	
}
