package com.cynoro.tahiti.model.configuration.rentingvalidity.dao;

import com.cynoro.util.exceptions.InternalErrorException;

/**
 * A <code>SQLRentingValidityDAO</code> factory.
 */
public final class SQLRentingValidityDAOFactory {

    /**
     * One instance shared by all callers, holding whatever setDAO stored last.
     */
    private static SQLRentingValidityDAO sqlRentingValidityDAO = null;

    private SQLRentingValidityDAOFactory() {

    }

    /**
     * Returns a <code>SQLRentingValidityDAO</code> instance.
     * 
     * @return the <code>SQLRentingValidityDAO</code> instance.
     * 
     * @throws InternalErrorException
     *             on internal error.
     */
    public static SQLRentingValidityDAO getDAO() throws InternalErrorException {

        // Created lazily on first use. After setDAO(null), the next call creates a fresh
        // IGSQLRentingValidityDAO.
        if (sqlRentingValidityDAO == null) {
            sqlRentingValidityDAO = new IGSQLRentingValidityDAO();
        }

        return sqlRentingValidityDAO;

    }

    /**
     * Sets a <code>SQLRentingValidityDAO</code>.
     * 
     * @param dao
     *            the <code>SQLRentingValidityDAO</code>.
     */
    public static void setDAO(SQLRentingValidityDAO dao) {
        sqlRentingValidityDAO = dao;
    }

}
