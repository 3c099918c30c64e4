/*
 * Keeps one shared SQLVideoCodecDAO, creating the standard SQL implementation on the first getDAO
 * call; setDAO replaces it.
 */
package com.cynoro.tahiti.model.configuration.channeldata.dao;

public class SQLVideoCodecDAOFactory {

	private static SQLVideoCodecDAO instance = null;
		
	private SQLVideoCodecDAOFactory() {}
	
	public static SQLVideoCodecDAO getDAO() {
		if (instance == null) {
			instance = new StandardSQLVideoCodecDAO();
		}
		return instance;
	}
	
	public static void setDAO(SQLVideoCodecDAO sqlVideoCodecDAO) {
		instance = sqlVideoCodecDAO;
	}
}
