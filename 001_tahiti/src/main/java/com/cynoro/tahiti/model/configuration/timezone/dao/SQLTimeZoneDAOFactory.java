/*
 * Holds one shared SQLTimeZoneDAO and creates a StandardSQLTimeZoneDAO on the first getDAO call;
 * setDAO swaps in another implementation, which later getDAO calls return.
 */
package com.cynoro.tahiti.model.configuration.timezone.dao;

public final class SQLTimeZoneDAOFactory {
	private SQLTimeZoneDAOFactory() {}
	private static SQLTimeZoneDAO instance=null;
	public static SQLTimeZoneDAO getDAO() {
		if (instance==null) {
			instance = new StandardSQLTimeZoneDAO();
		}
		return instance;
	}
	public static void setDAO(SQLTimeZoneDAO sqlTimeZoneDAO) {
		instance = sqlTimeZoneDAO;
	}
		
	

}
