/*
 * Hands out one shared SQLSubscriptionCatalogDAO, built lazily as
 * StandardSQLSubscriptionCatalogDAO on the first getDAO call; setDAO replaces it, and after
 * setDAO(null) the next getDAO builds a fresh standard instance.
 */
package com.cynoro.tahiti.model.business.subscriptioncatalog.dao;

public final class SQLSubscriptionCatalogDAOFactory {
	private static SQLSubscriptionCatalogDAO instance = null;

	private SQLSubscriptionCatalogDAOFactory() {
	}

	public static SQLSubscriptionCatalogDAO getDAO() {
		if (instance == null) {
			instance = new StandardSQLSubscriptionCatalogDAO();
		}
		return instance;
	}

	public static void setDAO(SQLSubscriptionCatalogDAO sqlSubscriptionCatalogDAO) {
		instance = sqlSubscriptionCatalogDAO;
	}

}
