/*
 * Returns one shared SQLDeveloperDAO and builds a StandardSQLDeveloperDAO on first use. setDAO can
 * replace it, and setting null restores the default on the next call.
 */
package com.cynoro.tahiti.model.accounting.developer.dao;

public final class SQLDeveloperDAOFactory {

	private static SQLDeveloperDAO instance = null;
	
	private SQLDeveloperDAOFactory() {
		
	}
	
	public static SQLDeveloperDAO getDAO() {
			
		if (instance == null) {
			/* Generator SQL DAOs. */
			instance = new StandardSQLDeveloperDAO();
		}
		
		return instance;
	
	}
	
	public static void setDAO(SQLDeveloperDAO sqlDeveloperDAO) {
		
		SQLDeveloperDAOFactory.instance = sqlDeveloperDAO;
		
	}
	
}
