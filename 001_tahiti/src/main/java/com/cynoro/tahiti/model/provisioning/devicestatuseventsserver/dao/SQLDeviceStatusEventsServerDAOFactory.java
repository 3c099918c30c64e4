/*
 * Holds one shared DAO. getDAO creates the standard one on first use, and setDAO replaces it;
 * setting null makes the next getDAO build a new one.
 */
package com.cynoro.tahiti.model.provisioning.devicestatuseventsserver.dao;

public final class SQLDeviceStatusEventsServerDAOFactory {
	
	private static SQLDeviceStatusEventsServerDAO instance = null;
	
	private SQLDeviceStatusEventsServerDAOFactory() {
	}
	
	public static SQLDeviceStatusEventsServerDAO getDAO() {
		if(instance == null){
			instance = new StandardSQLDeviceStatusEventsServerDAO();
		}
		return instance;
	}
	
	public static void setDAO(SQLDeviceStatusEventsServerDAO sqlSTBStatusDAO) {
		instance = sqlSTBStatusDAO;
	}

}
