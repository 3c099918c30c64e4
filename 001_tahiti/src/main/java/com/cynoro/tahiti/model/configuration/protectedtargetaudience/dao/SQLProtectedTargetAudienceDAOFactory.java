package com.cynoro.tahiti.model.configuration.protectedtargetaudience.dao;

import com.cynoro.util.exceptions.InternalErrorException;

/**
 * Factory of SQLProtectedTargetAudienceDAO that provides access to a unique
 * SQLProtectedTargetAudienceDAO resource. When the DAO wanted to interface with another database
 * type or technology, the code that uses DAO must not change
 */
public final class SQLProtectedTargetAudienceDAOFactory {
    /**
     * Current sql protected target audience DAO
     */
    private static SQLProtectedTargetAudienceDAO sqlProtectedTargetAudienceDAO = null;

    /**
     * Private constructor to prevent instantiation
     */
    private SQLProtectedTargetAudienceDAOFactory() {
    }
    
    /**
     * Returns the current DAO, creating a standard one if none is set.
     * 
     * @return a <code>SQLProtectedTargetAudienceDAO</code> object ready to used
     * @throws InternalErrorException if an error occurs with SQL database.
     */
    public static SQLProtectedTargetAudienceDAO getDAO()
            throws InternalErrorException {
        // The first call with no DAO set creates a StandardSQLProtectedTargetAudienceDAO. Every
        // later call returns that same instance until setDAO replaces it.
        if (sqlProtectedTargetAudienceDAO == null) {
            sqlProtectedTargetAudienceDAO = new StandardSQLProtectedTargetAudienceDAO();
        }
        return sqlProtectedTargetAudienceDAO;
    }

    /**
     * Sets a particular SQLProtectedTargetAudienceDAO.
     * 
     * @param newSQLProtectedTargetAudienceDAO the new protected target audience DAO strategy
     */
    public static void setDAO(SQLProtectedTargetAudienceDAO newSQLProtectedTargetAudienceDAO) {
        // This affects every later getDAO call. Passing null makes the next getDAO create a
        // standard DAO again.
        sqlProtectedTargetAudienceDAO = newSQLProtectedTargetAudienceDAO;
    }
}
