/*
 * Holds a single lazily created audio codec DAO, which setDAO can replace, for example with a test
 * double.
 */
package com.cynoro.tahiti.model.configuration.channeldata.dao;

public class SQLAudioCodecDAOFactory {

	private SQLAudioCodecDAOFactory() {
	
	}

	private static SQLAudioCodecDAO instance = null;
	
	public static SQLAudioCodecDAO getDAO() {
		
		// The check and the assignment are not synchronized, so concurrent first calls may each
		// build an instance.
		if (instance == null) {
			instance = new StandardSQLAudioCodecDAO();
		}
		
		return instance;
		
	}
	
	public static void setDAO(SQLAudioCodecDAO sqlAudioCodecDAO) {
		instance  = sqlAudioCodecDAO;
	}
	
}
