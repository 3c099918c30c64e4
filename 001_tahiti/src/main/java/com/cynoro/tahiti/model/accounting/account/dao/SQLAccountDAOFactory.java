package com.cynoro.tahiti.model.accounting.account.dao;

import com.cynoro.util.exceptions.InternalErrorException;

/**
 * Factory returning objects that implement the {@link SQLAccountDAO} interface.
 * 
 */
public final class SQLAccountDAOFactory {

    // fields
    // ======================================================================

    /**
     * SQL account Data Access Object.
     */
    private static SQLAccountDAO sqlAccountDAO = null;

    // constructor
    // ======================================================================

    /**
     * Creation of a new SQLAccountDAOFactory.
     */
    private SQLAccountDAOFactory() {
    }

    // static methods
    // ======================================================================

    /**
     * Returns a DAO with the {@link SQLAccountDAO} interface.
     *
     * @return DAO with the {@link SQLAccountDAO} interface.
     * @throws InternalErrorException on error.
     */
    public static SQLAccountDAO getDAO() throws InternalErrorException {
        // The default is built lazily on the first call. If setDAO is called first, the default is
        // never built.
        if (sqlAccountDAO == null) {
            sqlAccountDAO = new IGSQLAccountDAO();
        }
        return sqlAccountDAO;
    }

	/**
	 * Set the SQL Account Data Access Object to use on the factory.
	 * 
	 * @param sqlAccountDAOt SQL Account Data Access Object.
	 */
	public static void setDAO(SQLAccountDAO sqlAccountDAOt) {
    	// Passing null makes the next getDAO build a fresh IGSQLAccountDAO. A non-null value is
    	// returned from then on.
    	sqlAccountDAO = sqlAccountDAOt;
	}
}
