/*
 * Keeps one shared SQLNetworkAreaCountryDAO and creates the standard implementation on the first
 * getDAO call. setDAO replaces it, and passing null makes the next getDAO build a fresh standard
 * instance.
 */
package com.cynoro.tahiti.model.configuration.networkarea.dao;

public final class SQLNetworkAreaCountryDAOFactory {
	
	private static SQLNetworkAreaCountryDAO	instance	= null;

	private SQLNetworkAreaCountryDAOFactory() {

	}

	public static SQLNetworkAreaCountryDAO getDAO() {

		if (instance == null) {

			instance = new StandardSQLNetworkAreaCountryDAO();
		}

		return instance;
	}

	public static void setDAO(
			SQLNetworkAreaCountryDAO sqlNetworkAreaCountryDAO) {
		instance = sqlNetworkAreaCountryDAO;
	}

}
