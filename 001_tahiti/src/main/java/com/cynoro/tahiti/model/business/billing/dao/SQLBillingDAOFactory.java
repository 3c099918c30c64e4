/*
 * Hands out a single SQLBillingDAO, creating a StandardSQLBillingDAO on first request, which
 * setDAO can replace.
 */
package com.cynoro.tahiti.model.business.billing.dao;

public final class SQLBillingDAOFactory {

    private static SQLBillingDAO instance = null;

    private SQLBillingDAOFactory() {}

    public static SQLBillingDAO getDAO() {
        if (instance == null)
            instance = new StandardSQLBillingDAO();
        return instance;
    }

	/**
	 * Replaces the DAO for all later getDAO calls; passing null makes the next getDAO create a new
	 * default.
	 */
	public static void setDAO(SQLBillingDAO sqlBillingDAO) {
		instance = sqlBillingDAO;
	}
}
