package com.cynoro.tahiti.catalog.catalogtreenoderole.dao;

import com.cynoro.util.exceptions.InternalErrorException;

/**
 * A factory for creating SQLCatalogTreeNodeRoleDAO objects.
 */
public final class SQLCatalogTreeNodeRoleDAOFactory {
	
	/** The sql Catalog Tree Node role dao. */
	private static SQLCatalogTreeNodeRoleDAO sqlCatalogTreeNodeRoleDAO = null;

	/**
	 * Instantiates a new SQL Catalog Tree Node role dao factory.
	 */
	private SQLCatalogTreeNodeRoleDAOFactory() {
	}

	/**
	 * Gets the dAO.
	 *
	 * @return the dAO
	 * @throws InternalErrorException
	 *             the internal error exception
	 */
	public static SQLCatalogTreeNodeRoleDAO getDAO()
			throws InternalErrorException {

		// Created on the first call, then the same shared instance is returned to every later
		// caller. Only StandardSQLCatalogTreeNodeRoleDAO is ever handed out.
		if (sqlCatalogTreeNodeRoleDAO == null) {
			sqlCatalogTreeNodeRoleDAO = new StandardSQLCatalogTreeNodeRoleDAO();
		}
		return sqlCatalogTreeNodeRoleDAO;

	}
}
