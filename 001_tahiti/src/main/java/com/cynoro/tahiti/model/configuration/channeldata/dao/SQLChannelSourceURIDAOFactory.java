/*
 * Holds one shared SQLChannelSourceURIDAO. getDAO lazily creates the standard SQL implementation
 * and then reuses it; setDAO replaces it, and setting null makes the next getDAO build a new one.
 */
package com.cynoro.tahiti.model.configuration.channeldata.dao;

public final class SQLChannelSourceURIDAOFactory {

	private static SQLChannelSourceURIDAO instance = null;
		
	private SQLChannelSourceURIDAOFactory() {}
	
	public static SQLChannelSourceURIDAO getDAO() {
		if (instance == null) {
			instance = new StandardSQLChannelSourceURIDAO();
		}
		return instance;
	}
	
	public static void setDAO(SQLChannelSourceURIDAO sqlChannelSourceURIDAO) {
		instance = sqlChannelSourceURIDAO;
	}	
}
