package com.cynoro.tahiti.model.admin.roleattribute.dao;

import com.cynoro.util.exceptions.InternalErrorException;

/**
 * SQL Role attribute dao factory
 */
public final class SQLRoleAttributeDAOFactory {

    /**
     * Static instance
     */
    private static SQLRoleAttributeDAO sqlRoleAttributeDAO;

    /**
     * Constructor
     */
    private SQLRoleAttributeDAOFactory() {
    }

    /**
     * Returns the SQLRoleAttributeDAO instance implementation.
     *
     * @return
     *         SQLRoleAttributeDAO instance.
     * @throws InternalErrorException
     *                                for internal server errors
     */
    public static SQLRoleAttributeDAO getDAO() throws InternalErrorException {
	// There is no setter here, so the first StandardSQLRoleAttributeDAO built stays for the life
	// of the class. Nothing shown throws the declared InternalErrorException.
	if (sqlRoleAttributeDAO == null) {
	    sqlRoleAttributeDAO = new StandardSQLRoleAttributeDAO();
	}
	return sqlRoleAttributeDAO;
    }
}
