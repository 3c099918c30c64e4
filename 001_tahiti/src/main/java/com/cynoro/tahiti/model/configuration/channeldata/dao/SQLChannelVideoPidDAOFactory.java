/*
 * Keeps one shared SQLChannelVideoPidDAO. getDAO builds the standard SQL implementation on first
 * use and returns that same object afterwards; setDAO swaps it, and null causes a rebuild.
 */
package com.cynoro.tahiti.model.configuration.channeldata.dao;

public final class SQLChannelVideoPidDAOFactory {

	private static SQLChannelVideoPidDAO instance = null;
		
	private SQLChannelVideoPidDAOFactory() {}
	
	public static SQLChannelVideoPidDAO getDAO() {
		if (instance == null) {
			instance = new StandardSQLChannelVideoPidDAO();
		}
		return instance;
	}
	
	public static void setDAO(SQLChannelVideoPidDAO sqlChannelVideoPidDAO) {
		instance = sqlChannelVideoPidDAO;
	}
	
}
