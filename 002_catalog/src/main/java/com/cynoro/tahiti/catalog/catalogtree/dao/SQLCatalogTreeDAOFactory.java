/*
 * Supplies SQLCatalogTreeDAO instances, loading the implementation class by reflection once at
 * class initialization and instantiating it on each request.
 */
package com.cynoro.tahiti.catalog.catalogtree.dao;

import com.cynoro.util.exceptions.InternalErrorException;

public final class SQLCatalogTreeDAOFactory {

	/**
	 * Resolved once; if loading fails, the stack trace is printed and this stays null, so every
	 * getDAO call then fails with InternalErrorException.
	 */
	private final static Class<? extends SQLCatalogTreeDAO> daoClass = getDAOClass();

	private SQLCatalogTreeDAOFactory() {
		super();
	}

	/** @noinspection unchecked*/
	@SuppressWarnings("unchecked")
	private static Class<? extends SQLCatalogTreeDAO> getDAOClass() {
		Class<? extends SQLCatalogTreeDAO> theClass = null;
		try {
			String daoClassName =
				"com.cynoro.tahiti.catalog.catalogtree.dao."
				+ "Standard" + "SQLCatalogTreeDAO";
			theClass = (Class<? extends SQLCatalogTreeDAO>) Class.forName(daoClassName).asSubclass(SQLCatalogTreeDAO.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return theClass;
	}

	public static SQLCatalogTreeDAO getDAO() throws InternalErrorException {
		try {
			return daoClass.newInstance();
		} catch (Exception e) {
			throw new InternalErrorException(e);
		}
	}

}
