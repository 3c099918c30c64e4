/*
 * Keeps one shared SQLCustomizationPathDAO: getDAO creates a StandardSQLCustomizationPathDAO only
 * while none is set, and setDAO replaces it, with null forcing a fresh one on the next getDAO.
 */
package com.cynoro.tahiti.model.configuration.customizationpath.dao;

public final class SQLCustomizationPathDAOFactory {

	private static SQLCustomizationPathDAO instance = null;

	private SQLCustomizationPathDAOFactory() {
	}

	public static SQLCustomizationPathDAO getDAO() {
		if (instance == null)
			instance = new StandardSQLCustomizationPathDAO();
		return instance;
	}

	public static void setDAO(SQLCustomizationPathDAO sqlCustomizationPathDAO) {
		instance = sqlCustomizationPathDAO;
	}

}
