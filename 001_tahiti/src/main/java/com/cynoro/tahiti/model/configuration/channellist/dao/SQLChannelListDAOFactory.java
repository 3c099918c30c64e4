/*
 * Creates IGSQLChannelListDAO on the first getDAO call and keeps it in a static field; setDAO
 * replaces that instance for all later callers.
 */
package com.cynoro.tahiti.model.configuration.channellist.dao;

public class SQLChannelListDAOFactory {

	protected static SQLChannelListDAO instance = null;

	protected SQLChannelListDAOFactory() {

	}

	public static SQLChannelListDAO getDAO() {
		if (instance == null) {
			instance = new IGSQLChannelListDAO();
		}
		return instance;
	}

	public static void setDAO(SQLChannelListDAO sqlChannelListDAO) {
		instance = sqlChannelListDAO;
	}
}
