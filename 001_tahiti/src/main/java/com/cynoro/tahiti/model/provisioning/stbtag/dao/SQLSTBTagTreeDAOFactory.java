package com.cynoro.tahiti.model.provisioning.stbtag.dao;

public class SQLSTBTagTreeDAOFactory {
	/**
	 * Implementation of DAO class instance
	 */
	protected static SQLSTBTagTreeDAO instance = null;

	/**
	 * Protected constructor
	 */
	protected SQLSTBTagTreeDAOFactory() {

	}

	/**
	 * Return DAO implementation instance
	 * @return DAO instance
	 */
	public static SQLSTBTagTreeDAO getDAO() {
		// Built on first call unless setDAO ran earlier; setDAO(null) makes the next call build
		// the default again.
		if (instance == null)
           //set here the default implementation
           instance = new IGSQLSTBTagTreeDAO();
       return instance;
	}

	/**
	 * Set DAO implementation
	 * @param dao DAO class
	 */
	public static void setDAO(SQLSTBTagTreeDAO dao) {
		instance = dao;
	}

}
