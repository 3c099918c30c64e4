/*
 * Hands out one shared StandardSQLRoleAssetCollectionContentDAO, built on the first getDAO call
 * and kept in a static field for every later call; the private constructor stops the class being
 * instantiated.
 */
package com.cynoro.tahiti.model.accounting.roleassetcollectioncontent.dao;

import com.cynoro.util.exceptions.InternalErrorException;

public final class SQLRoleAssetCollectionContentDAOFactory {

	/**
	 * Stays null until the first getDAO call.
	 */
	private static SQLRoleAssetCollectionContentDAO sqlRoleAssetCollectionContentDAO = null;

	private SQLRoleAssetCollectionContentDAOFactory() {
	}

	/**
	 * Returns a singleton instance of SQLRoleAssetCollectionContentDAO,
	 * creating it on first use.
	 * 
	 * @return a SQLRoleAssetCollectionContentDAO
	 */
	public static SQLRoleAssetCollectionContentDAO getDAO()
			throws InternalErrorException {

		if (sqlRoleAssetCollectionContentDAO == null) {
			sqlRoleAssetCollectionContentDAO = new StandardSQLRoleAssetCollectionContentDAO();
		}
		return sqlRoleAssetCollectionContentDAO;
	}
}
