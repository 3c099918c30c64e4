package com.cynoro.tahiti.model.provisioning.stbsession.dao;

import com.cynoro.util.exceptions.InternalErrorException;

/**
 * A factory for creating SQLSTBSessionDAO objects.
 */
public final class SQLSTBSessionDAOFactory {

    /** The sql stb session dao. */
    private static SQLSTBSessionDAO sqlSTBSessionDAO = null;

    /**
     * Instantiates a new sQLSTBSession dao factory.
     */
    private SQLSTBSessionDAOFactory() {
    }

    /**
     * Gets the dAO.
     * 
     * @return the dAO
     * @throws InternalErrorException
     *             the internal error exception
     */
    public static SQLSTBSessionDAO getDAO() throws InternalErrorException {
        if (sqlSTBSessionDAO == null) {
            sqlSTBSessionDAO = new StandardSQLSTBSessionDAO();
        }
        return sqlSTBSessionDAO;

    }
}
