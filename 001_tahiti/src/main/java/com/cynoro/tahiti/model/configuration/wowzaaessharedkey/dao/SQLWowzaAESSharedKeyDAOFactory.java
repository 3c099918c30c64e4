/*
 * Lazily builds and caches one shared DAO for the shared-key table. setDAO swaps in any other
 * implementation that later getDAO calls return.
 */
package com.cynoro.tahiti.model.configuration.wowzaaessharedkey.dao;

import com.cynoro.util.exceptions.InternalErrorException;

public final class SQLWowzaAESSharedKeyDAOFactory {

	private static SQLWowzaAESSharedKeyDAO sqlWowzaACLSharedKeyDAO = null;
	
	private SQLWowzaAESSharedKeyDAOFactory() {		
	}
	
	public static SQLWowzaAESSharedKeyDAO getDAO() throws InternalErrorException {
		if (sqlWowzaACLSharedKeyDAO == null) {
			sqlWowzaACLSharedKeyDAO = new StandardSQLWowzaAESSharedKeyDAO();
		}
		return sqlWowzaACLSharedKeyDAO;
	}
	
	/**
	 * Passing null clears the cache, so the next getDAO call builds a new standard instance.
	 */
	public static void setDAO(SQLWowzaAESSharedKeyDAO sqlWowzaACLSharedKeyDAO) {
		SQLWowzaAESSharedKeyDAOFactory.sqlWowzaACLSharedKeyDAO = sqlWowzaACLSharedKeyDAO;
	}
	
	
}
