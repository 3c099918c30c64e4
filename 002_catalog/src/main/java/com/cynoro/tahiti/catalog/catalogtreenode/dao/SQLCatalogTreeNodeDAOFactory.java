/*
 * Resolves one fixed implementation class of SQLCatalogTreeNodeDAO by name when the class loads;
 * getDAO then builds a new instance of it on each call.
 */
package com.cynoro.tahiti.catalog.catalogtreenode.dao;

import com.cynoro.util.exceptions.InternalErrorException;

/**
 * A factory to get DAO objects.
 * 
 */
public final class SQLCatalogTreeNodeDAOFactory {

    private final static Class<? extends SQLCatalogTreeNodeDAO> daoClass =
	    getDAOClass();

    private SQLCatalogTreeNodeDAOFactory() {
    }

    private static Class<? extends SQLCatalogTreeNodeDAO> getDAOClass() {

	Class<? extends SQLCatalogTreeNodeDAO> theClass = null;

	try {
	    String daoClassName =
		"com.cynoro.tahiti.catalog.catalogtreenode.dao.IGSQLCatalogTreeNodeDAO"; 
	    theClass =
		Class.forName(daoClassName)
			.asSubclass(SQLCatalogTreeNodeDAO.class);
	} catch (Exception e) {
	    // If loading fails, daoClass stays null and every getDAO call then ends in
	    // InternalErrorException.
	    e.printStackTrace();
	}

	return theClass;

    }

    public static SQLCatalogTreeNodeDAO getDAO() throws InternalErrorException {

	try {
	    // newInstance needs an accessible no-argument constructor.
	    return daoClass.newInstance();
	} catch (Exception e) {
	    throw new InternalErrorException(e);
	}

    }
}
