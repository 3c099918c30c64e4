/*
 * Hands out one shared system application DAO, created lazily as the standard implementation; no
 * setter exists to replace it.
 */
package com.cynoro.tahiti.model.application.systemapplication.dao;

public final class SQLSystemApplicationDAOFactory {
	private static SQLSystemApplicationDAO instance = null;
	
	private SQLSystemApplicationDAOFactory() {}
	
	public static SQLSystemApplicationDAO getDAO() {
		if (instance == null) {
			instance = new StandardSQLSystemApplicationDAO();
		}
		return instance;
	}
}
