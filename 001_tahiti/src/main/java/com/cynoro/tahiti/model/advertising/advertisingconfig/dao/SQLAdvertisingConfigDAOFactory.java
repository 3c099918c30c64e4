package com.cynoro.tahiti.model.advertising.advertisingconfig.dao;

/**
 *	The AdvertisingConfigTO DAO Factory
 *	
 */
public final class SQLAdvertisingConfigDAOFactory {
	
	/**
	 * Singleton
	 */
	private static SQLAdvertisingConfigDAO instance = null;

	private SQLAdvertisingConfigDAOFactory() {}

	/**
	 * Recuperamos el DAO de AdvertisingConfigTO
	 */
	public static SQLAdvertisingConfigDAO getDAO() {

		// Created on first use unless setDAO has already installed an instance.
		if ( instance == null ) instance = new StandardSQLAdvertisingConfigDAO();

		return instance;
	}
	
	/**
	 * Replaces the DAO instance
	 */
	public static void setDAO(final SQLAdvertisingConfigDAO dao) {
		
		// Passing null makes the next getDAO build a new StandardSQLAdvertisingConfigDAO.
		instance = dao;
	}
}
