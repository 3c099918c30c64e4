/*
 * Keeps one shared SQLNetworkAreaDAO: getDAO builds the standard implementation on first use, and
 * setDAO swaps in another instance, with null forcing a rebuild on the next call.
 */
package com.cynoro.tahiti.model.configuration.networkarea.dao;

public final class SQLNetworkAreaDAOFactory {
	
	private static SQLNetworkAreaDAO	instance	= null;

	private SQLNetworkAreaDAOFactory() {

	}

	public static SQLNetworkAreaDAO getDAO() {

		if (instance == null) {

			instance = new StandardSQLNetworkAreaDAO();
		}

		return instance;
	}

	public static void setDAO(SQLNetworkAreaDAO sqlNetworkAreaDAO) {
		instance = sqlNetworkAreaDAO;
	}

}
