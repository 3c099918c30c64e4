package com.cynoro.tahiti.model.admin.menuoption.dao;

/**
 * Factory for SQLMenuOptionDAO instances. Honors the singleton pattern.
 */
public class SQLMenuOptionDAOFactory {
    /**
     * Instance.
     */
    private static SQLMenuOptionDAO instance = null;

    /**
     * Default constructor. Does nothing to honor the singleton pattern.
     */
    private SQLMenuOptionDAOFactory() {
	// Nothing to do
    }

    /**
     * Returns the SQLMenuOptionDAO instance implementation.
     * 
     * @return SQLMenuOptionDAO instance.
     */
    public static SQLMenuOptionDAO getDAO() {
	// The instance is built on first use only. A DAO installed through setDAO before then is kept,
	// and no default is created.
	if (instance == null) {
	    instance = new StandardSQLMenuOptionDAO();
	}
	return instance;
    }

    /**
     * Replaces the current DAO instance.
     * 
     * @param dao
     *            DAO with new state.
     */
    public static void setDAO(SQLMenuOptionDAO dao) {
	// Affects every later getDAO caller. Passing null makes the next getDAO build a fresh
	// StandardSQLMenuOptionDAO.
	instance = dao;
    }
}
