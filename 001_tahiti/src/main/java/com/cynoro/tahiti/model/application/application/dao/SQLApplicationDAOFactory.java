/*
 * Hands out one shared application DAO, built lazily as the standard implementation on first
 * request; setDAO replaces it for later getDAO calls.
 */
package com.cynoro.tahiti.model.application.application.dao;

public final class SQLApplicationDAOFactory {
    private static SQLApplicationDAO instance = null;

    private SQLApplicationDAOFactory() {
    }

    public static SQLApplicationDAO getDAO() {
	if (instance == null)
	    instance = new StandardSQLApplicationDAO();
	return instance;
    }

    public static void setDAO(SQLApplicationDAO sqlApplicationDAO) {
	instance = sqlApplicationDAO;
    }
}
