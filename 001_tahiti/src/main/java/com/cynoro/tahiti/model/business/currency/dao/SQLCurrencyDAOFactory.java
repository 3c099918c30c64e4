package com.cynoro.tahiti.model.business.currency.dao;

/**
 * This class is a Factory that provides concrete instances of SQLCurrencyDAO class.
 */
public final class SQLCurrencyDAOFactory {

    /**
     * A SQLCurrencyDAO instance.
     */
    private static SQLCurrencyDAO instance = null;

    /**
     * Private constructor, to avoid instantiation outside of this class.
     */
    private SQLCurrencyDAOFactory() {

    }

    /**
     * Returns an instance of SQLCurrencyDAO class.
     * 
     * @return and instance of SQLCurrencyDAO class.
     */
    public static SQLCurrencyDAO getDAO() {

        // Built on the first call. That one instance is then shared by every caller until setDAO
        // replaces it.
        if (instance == null) {

            instance = new StandardSQLCurrencyDAO();
        }

        return instance;

    }

    /**
     * Sets an instance of SQLCurrencyDAO class.
     * 
     * @param sqlCurrencyDAO
     *            an instance of SQLCurrencyDAO class. If it is null, then the factory
     *            returns a standard instance of SQLCurrencyDAO class.
     */
    public static void setDAO(SQLCurrencyDAO sqlCurrencyDAO) {

        // Replaces the shared instance for all callers, tests included. Passing null makes the
        // next getDAO call build a new StandardSQLCurrencyDAO.
        instance = sqlCurrencyDAO;

    }

}
