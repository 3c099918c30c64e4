/*
 * Hands out one shared SQLDesktopConfigDesktopDAO, creating the standard implementation on the
 * first getDAO call unless setDAO has replaced it; setting null makes the next getDAO create a
 * fresh one.
 */
package com.cynoro.tahiti.model.business.desktopconfigdesktop.dao;

public final class SQLDesktopConfigDesktopDAOFactory {
	
	private static SQLDesktopConfigDesktopDAO instance = null;
	
	private SQLDesktopConfigDesktopDAOFactory() {
		
	}
	
	public static SQLDesktopConfigDesktopDAO getDAO() {
		if (instance == null) {
			instance = new StandardSQLDesktopConfigDesktopDAO();
		}
		return instance;
	}
	
	public static void setDAO(SQLDesktopConfigDesktopDAO sqlDesktopConfigDesktopDAO) {
		instance = sqlDesktopConfigDesktopDAO;
	}
}
