/*
 * Returns one shared SQLCatalogTreeNodePropertyDAO. It is created as an
 * IGSQLCatalogTreeNodePropertyDAO on the first getDAO call and returned unchanged on every later
 * call. The private constructor keeps the factory itself from being instantiated.
 */
package com.cynoro.tahiti.catalog.catalogtreenodeproperty.dao;

import com.cynoro.util.exceptions.InternalErrorException;

public class SQLCatalogTreeNodePropertyDAOFactory {

	private static SQLCatalogTreeNodePropertyDAO sqlCatalogTreeNodePropertyDAO = null;

	private SQLCatalogTreeNodePropertyDAOFactory() {
	}

	public static SQLCatalogTreeNodePropertyDAO getDAO() throws InternalErrorException {
		if (sqlCatalogTreeNodePropertyDAO == null) {
			sqlCatalogTreeNodePropertyDAO = new IGSQLCatalogTreeNodePropertyDAO();
		}
		return sqlCatalogTreeNodePropertyDAO;
	}
}
