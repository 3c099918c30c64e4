/*
 * Keeps one shared SQLSubscriptionDependenciesDAO, creating StandardSQLSubscriptionDependenciesDAO
 * on the first getDAO call; setDAO replaces it, and after setDAO(null) the next getDAO creates a
 * new standard instance.
 */
package com.cynoro.tahiti.model.business.subscriptiondependencies.dao;

public final class SQLSubscriptionDependenciesDAOFactory {
	private static SQLSubscriptionDependenciesDAO instance = null;

	private SQLSubscriptionDependenciesDAOFactory() {
	}

	public static SQLSubscriptionDependenciesDAO getDAO() {
		if (instance == null) {
			instance = new StandardSQLSubscriptionDependenciesDAO();
		}
		return instance;
	}

	public static void setDAO(
			SQLSubscriptionDependenciesDAO sqlSubscriptionDependenciesDAO) {
		instance = sqlSubscriptionDependenciesDAO;
	}

}
