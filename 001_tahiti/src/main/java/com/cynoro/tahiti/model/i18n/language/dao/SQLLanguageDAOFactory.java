package com.cynoro.tahiti.model.i18n.language.dao;

import com.cynoro.util.exceptions.InternalErrorException;

public class SQLLanguageDAOFactory {

	private static SQLLanguageDAO sqlLanguageDAO = null;

	private SQLLanguageDAOFactory() {
	}

	/**
	 * Lazily creates one shared standard DAO. A null set through setDAO makes the next call create
	 * a fresh one.
	 */
	public static SQLLanguageDAO getDAO() throws InternalErrorException {
		if (sqlLanguageDAO == null) {
			sqlLanguageDAO = new StandardSQLLanguageDAO();
		}
		return sqlLanguageDAO;

	}
	
	/**
	 * This method lets us customize the DAO, for example to use a mock
	 * when testing.
	 * 
	 * @param sqlLanguageDAONew The new DAO to be used with the delegate
	 */
	public static void setDAO(SQLLanguageDAO sqlLanguageDAONew) {
		sqlLanguageDAO = sqlLanguageDAONew;
	}
}
