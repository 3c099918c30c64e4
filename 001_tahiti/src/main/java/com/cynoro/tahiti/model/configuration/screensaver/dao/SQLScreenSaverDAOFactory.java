/*
 * Holds one shared SQLScreenSaverDAO. getDAO creates the standard implementation on first use, and
 * setDAO replaces it for all later calls. Passing null makes the next getDAO call build a fresh
 * standard instance.
 */
package com.cynoro.tahiti.model.configuration.screensaver.dao;

public final class SQLScreenSaverDAOFactory {

	private static SQLScreenSaverDAO instance = null;

	private SQLScreenSaverDAOFactory(){
		

	}

	public static SQLScreenSaverDAO getDAO() {

		if (instance == null) {

			instance = new StandardSQLScreenSaverDAO();

		}

		return instance;

	}

	public static void setDAO(SQLScreenSaverDAO sqlScreenSaverDAO) {

		instance = sqlScreenSaverDAO;

	}

}
