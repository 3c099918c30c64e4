/*
 * Lazily builds one StandardSQLCustomizationDAO on the first getDAO call and returns that same
 * instance afterwards; synchronization stops concurrent first calls from creating two.
 */
package com.cynoro.tahiti.model.business.customization.dao;

public final class SQLCustomizationDAOFactory {

	private static SQLCustomizationDAO instance = null;
	private SQLCustomizationDAOFactory() {

	}


	public static synchronized SQLCustomizationDAO getDAO() {
		if (instance == null) {
			instance = new StandardSQLCustomizationDAO();
		}
		return instance;
	}

}
