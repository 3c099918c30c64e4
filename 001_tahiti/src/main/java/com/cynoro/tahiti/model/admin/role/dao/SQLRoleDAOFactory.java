package com.cynoro.tahiti.model.admin.role.dao;

/**
 * Factory for SQLRoleDAO instances. Honors the singleton pattern.
 */
public class SQLRoleDAOFactory {

    /**
     * Instance.
     */
    private static SQLRoleDAO instance = null;

    /**
     * Default constructor. Does nothing to honor the singleton pattern.
     */
    private SQLRoleDAOFactory() {
	// Nothing to do
    }

    /**
     * Returns the SQLRoleDAO instance implementation.
     *
     * @return
     *         SQLRoleDAO instance.
     */
    public static SQLRoleDAO getDAO() {
	// The instance is built on first use only. A DAO installed through setDAO before then is kept,
	// and no default is created.
	if (instance == null) {
	    instance = new StandardSQLRoleDAO();
	}
	return instance;
    }

    /**
     * Replaces the current DAO instance.
     *
     * @param sqlRolDAO
     *            new DAO instance
     */
    public static void setDAO(SQLRoleDAO sqlRolDAO) {
	// Affects every later getDAO caller. Passing null makes the next call build a new
	// StandardSQLRoleDAO.
	SQLRoleDAOFactory.instance = sqlRolDAO;
    }
}
