package com.cynoro.tahiti.model.business.billingservice.dao;

public class SQLBillingServiceDAOFactory {

	/** The instance. */
	private static SQLBillingServiceDAO instance = null;

	/**
	 * Private constructor, so that it is not possible to instantiate an object
	 * of this class.
	 */
	private SQLBillingServiceDAOFactory() {
	}

	/**
	 * Returns a DAO
	 * 
	 * 
	 * @return SQLDAO
	 */
	public static SQLBillingServiceDAO getDAO() {
		// The first call creates the standard DAO and caches it. After setDAO(null), the next call
		// creates a new one.
		if (instance == null) {
			instance = new StandardSQLBillingServiceDAO();
		}
		return instance;
	}

	/**
	 * Sets a DAO.
	 */
	public static void setDAO(SQLBillingServiceDAO sqlBillingServiceDAO) {
		// This replaces the cached DAO for every later getDAO caller, including objects built
		// afterwards.
		instance = sqlBillingServiceDAO;
	}
}
