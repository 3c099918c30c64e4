package com.cynoro.tahiti.model.business.desktoparea.dao;

/**
 * The factory which must be used to get the SQLDesktopAreaDAO object. To get the DAO, call
 * SQLDesktopAreaDAOFactory.getDAO().
 */
public final class SQLDesktopAreaDAOFactory {

    /**
     * The static instance of the DAO. It avoids to create multiple instance of the same stateless
     * object.
     */
    private static SQLDesktopAreaDAO instance = null;

    private SQLDesktopAreaDAOFactory() {
    }

    /**
     * Factory method used to get the SQLDesktopAreaDAO object.
     */
    public static SQLDesktopAreaDAO getDAO() {
        // Created on the first call and reused afterwards.
        if (instance == null)
            instance = new StandardSQLDesktopAreaDAO();
        return instance;
    }

    /**
     * Used to set a new instance of the DAO in the factory.
     */
    public static void setDAO(SQLDesktopAreaDAO sqlDesktopAreaDAO) {
        // Later getDAO calls return this instance. Passing null makes the next getDAO create a new
        // StandardSQLDesktopAreaDAO.
        instance = sqlDesktopAreaDAO;
    }
}
