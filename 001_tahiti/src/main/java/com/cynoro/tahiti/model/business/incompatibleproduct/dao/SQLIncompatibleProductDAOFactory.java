package com.cynoro.tahiti.model.business.incompatibleproduct.dao;

/**
 * A factory for creating SQLIncompatibleProductDAO objects.
 */
public final class SQLIncompatibleProductDAOFactory {

    /** The instance. */
    private static SQLIncompatibleProductDAO instance = null;

    /**
     * Instantiates a new sQL incompatible product dao factory.
     */
    private SQLIncompatibleProductDAOFactory() {
    }

    /**
     * Gets the dao.
     *
     * @return the dao
     */
    public static SQLIncompatibleProductDAO getDAO() {
        // The standard DAO is created on first use, unless setDAO has already installed another
        // implementation.
        if (instance == null) {
            instance = new StandardSQLIncompatibleProductDAO();
        }
        return instance;
    }

    /**
     * Sets the dao.
     *
     * @param sqlIncompatibleProductDAO the new dao
     */
    public static void setDAO(SQLIncompatibleProductDAO sqlIncompatibleProductDAO) {
        // Replaces the shared instance for all later getDAO calls. Passing null makes the next
        // getDAO build a new standard DAO.
        instance = sqlIncompatibleProductDAO;
    }

}
