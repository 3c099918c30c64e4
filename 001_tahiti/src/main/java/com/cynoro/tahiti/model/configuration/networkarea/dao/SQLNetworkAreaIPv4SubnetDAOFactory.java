/*
 * Keeps one shared SQLNetworkAreaIPv4SubnetDAO and creates the standard implementation lazily in
 * getDAO. setDAO overrides the held instance, for example to plug in another implementation.
 */
package com.cynoro.tahiti.model.configuration.networkarea.dao;

public final class SQLNetworkAreaIPv4SubnetDAOFactory {
	
	private static SQLNetworkAreaIPv4SubnetDAO	instance	= null;

	private SQLNetworkAreaIPv4SubnetDAOFactory() {

	}

	public static SQLNetworkAreaIPv4SubnetDAO getDAO() {

		if (instance == null) {

			instance = new StandardSQLNetworkAreaIPv4SubnetDAO();
		}

		return instance;
	}

	public static void setDAO(
			SQLNetworkAreaIPv4SubnetDAO sqlNetworkAreaIPv4SubnetDAO) {
		instance = sqlNetworkAreaIPv4SubnetDAO;
	}

}
