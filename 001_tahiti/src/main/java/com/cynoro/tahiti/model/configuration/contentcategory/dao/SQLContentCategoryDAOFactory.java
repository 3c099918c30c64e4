/*
 * Keeps one shared SQLContentCategoryDAO: getDAO creates an IGSQLContentCategoryDAO only while
 * none is set, and setDAO replaces it, with null forcing a fresh one on the next getDAO.
 */
package com.cynoro.tahiti.model.configuration.contentcategory.dao;

public final class SQLContentCategoryDAOFactory {

	private static SQLContentCategoryDAO instance = null;

	private SQLContentCategoryDAOFactory() {
	}

	public static SQLContentCategoryDAO getDAO() {
		if (instance == null)
			instance = new IGSQLContentCategoryDAO();
		return instance;
	}

	public static void setDAO(SQLContentCategoryDAO sqlContentCategoryDAO) {
		instance = sqlContentCategoryDAO;
	}

}
