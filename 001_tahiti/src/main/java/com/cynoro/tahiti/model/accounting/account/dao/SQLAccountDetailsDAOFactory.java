package com.cynoro.tahiti.model.accounting.account.dao;

import com.cynoro.util.exceptions.InternalErrorException;

/**
 * Factory returning objects that implement the {@link SQLAccountDetailsDAO} interface.
 * 
 */
public final class SQLAccountDetailsDAOFactory {

    // fields
    // ======================================================================

    /**
     * SQL account details Data Access Object.
     */
    private static SQLAccountDetailsDAO sqlAccountDetailsDAO = null;

    // constructor
    // ======================================================================

    /**
     * Creation of a new SQLAccountDetailsDAOFactory.
     */
    private SQLAccountDetailsDAOFactory() {
    }

    // static methods
    // ======================================================================

    /**
     * Returns a DAO with the {@link SQLAccountDetailsDAO} interface.
     *
     * @return DAO with the {@link SQLAccountDetailsDAO} interface.
     * @throws InternalErrorException on error.
     */
    public static SQLAccountDetailsDAO getDAO()
    throws InternalErrorException {
        // The default is built lazily on the first call. If setDAO is called first, the default is
        // never built.
        if (sqlAccountDetailsDAO == null) {
            sqlAccountDetailsDAO = new IGSQLAccountDetailsDAO();
        }
        return sqlAccountDetailsDAO;
    }

	/**
	 * Set the SQL Account Details Data Access Object to use on the factory.
	 * @param sqlAccountDetailsDAOt SQL Account Details Data Access Object.
	 */
	public static void setDAO(SQLAccountDetailsDAO sqlAccountDetailsDAOt) {
    	// Passing null makes the next getDAO build a fresh IGSQLAccountDetailsDAO. A non-null
    	// value is returned from then on.
    	sqlAccountDetailsDAO = sqlAccountDetailsDAOt;
	}
}
