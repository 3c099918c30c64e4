/*
 * Gives out SQLCatalogTreeNodeNameDAO instances. The implementation class is loaded by name once,
 * during static initialisation, and each getDAO call returns a new instance of it.
 */
package com.cynoro.tahiti.catalog.catalogtreenodename.dao;

import com.cynoro.util.exceptions.InternalErrorException;

public final class SQLCatalogTreeNodeNameDAOFactory {
	private final static Class<? extends SQLCatalogTreeNodeNameDAO> daoClass = getDAOClass();

	private SQLCatalogTreeNodeNameDAOFactory() {
	}

	private static Class<? extends SQLCatalogTreeNodeNameDAO> getDAOClass() {
		Class<? extends SQLCatalogTreeNodeNameDAO> theClass = null;

		try {
			String daoClassName = "com.cynoro.tahiti.catalog.catalogtreenodename.dao.";

			//IG SQL
			daoClassName += "IGSQLCatalogTreeNodeNameDAO";
			
			// If loading fails, the stack trace is printed and daoClass stays null; getDAO then
			// raises NullPointerException, which it wraps as InternalErrorException.
			theClass = Class.forName(daoClassName).asSubclass(
					SQLCatalogTreeNodeNameDAO.class);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return theClass;
	}

	public static SQLCatalogTreeNodeNameDAO getDAO()
			throws InternalErrorException {
		try {
			return daoClass.newInstance();
		} catch (Exception e) {
			throw new InternalErrorException(e);
		}
	}
}
