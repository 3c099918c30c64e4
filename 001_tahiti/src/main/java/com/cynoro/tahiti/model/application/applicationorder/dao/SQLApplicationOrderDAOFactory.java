/*
 * Holds one shared order DAO, created lazily as the standard implementation on the first getDAO
 * call and replaceable through setDAO.
 */
package com.cynoro.tahiti.model.application.applicationorder.dao;

public final class SQLApplicationOrderDAOFactory {
	private static SQLApplicationOrderDAO instance = null;
	
	private SQLApplicationOrderDAOFactory() {}
	
	public static SQLApplicationOrderDAO getDAO() {
		if (instance == null) {
			instance = new StandardSQLApplicationOrderDAO();
		}
		return instance;
	}
	
	/**
	 * Passing null makes the next getDAO build a fresh standard instance.
	 */
	public static void setDAO(SQLApplicationOrderDAO sqlApplicationOrderDAO) {
		instance = sqlApplicationOrderDAO;
	}

}
