/*
 * Hands out one lazily created, shared SQLPurchaseDAO, a StandardSQLPurchaseDAO by default, which
 * setDAO can replace.
 */
package com.cynoro.tahiti.model.business.purchase.dao;

public final class SQLPurchaseDAOFactory {

	private static SQLPurchaseDAO instance = null;

	private SQLPurchaseDAOFactory() {
	}

	public static SQLPurchaseDAO getDAO() {
		if (instance == null) {
			instance = new StandardSQLPurchaseDAO();
		}
		return instance;
	}

	public static void setDAO(SQLPurchaseDAO sqlPurchaseDAO) {
		instance = sqlPurchaseDAO;
	}

}
