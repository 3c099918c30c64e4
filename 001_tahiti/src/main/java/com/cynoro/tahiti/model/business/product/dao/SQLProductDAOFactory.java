/*
 * Returns one cached SQLProductDAO, creating a StandardSQLProductDAO on first request; setDAO
 * swaps the instance for later callers.
 */
package com.cynoro.tahiti.model.business.product.dao;

public final class SQLProductDAOFactory {

	private static SQLProductDAO instance = null;
	
	private SQLProductDAOFactory(){}
	
	public static SQLProductDAO getDAO(){
		
		if (instance == null){
			instance = new StandardSQLProductDAO();
		}
		
		return instance;
		
	}
	
	public static void setDAO(SQLProductDAO sqlProductDAO){
		
		instance = sqlProductDAO;
		
	}
	
	
}
