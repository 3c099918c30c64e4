/*
 * Lazily creates one shared standard DAO on the first getDAO call; setDAO replaces it, and setting
 * null makes the next getDAO build a fresh one.
 */
package com.cynoro.tahiti.model.business.productincluded.dao;

public final class SQLProductIncludedDAOFactory {

	private SQLProductIncludedDAOFactory() {
	}

	private static SQLProductIncludedDAO instance = null;

	public static SQLProductIncludedDAO getDAO() {

		if (instance == null) {
			instance = new StandardSQLProductIncludedDAO();
		}
		return instance;

	}

	public static void setDAO(SQLProductIncludedDAO sqlProductIncludedDAO) {

		instance = sqlProductIncludedDAO;

	}

}
