package com.cynoro.tahiti.model.provisioning.stbtag.dao;

public class SQLSTBTagTreeNodeDAOFactory {
	/**
	 * Implementation of DAO class instance
	 */
	protected static SQLSTBTagTreeNodeDAO instance = null;

	/**
	 * Protected constructor
	 */
	protected SQLSTBTagTreeNodeDAOFactory() {

	}

	/**
	 * Return DAO implementation instance
	 * @return DAO instance
	 */
	public static SQLSTBTagTreeNodeDAO getDAO() {
		// Built on first call unless setDAO ran earlier; setDAO(null) makes the next call build
		// the default again.
		if (instance == null)
           //set here the default implementation
           instance = new IGSQLSTBTagTreeNodeDAO();
       return instance;
	}

	/**
	 * Set DAO implementation
	 * @param dao DAO class
	 */
	public static void setDAO(SQLSTBTagTreeNodeDAO dao) {
		instance = dao;
	}

}
