/*
 * Hands out one shared SQLMasterNodeDAO, creating the standard SQL implementation on the first
 * getDAO call and returning that same instance afterwards.
 */
package com.cynoro.tahiti.model.configuration.masternode.dao;

import com.cynoro.util.exceptions.InternalErrorException;

public final class SQLMasterNodeDAOFactory {
	
	private static SQLMasterNodeDAO	sqlMasterNodeDAO	= null;

	
	private SQLMasterNodeDAOFactory() {
	
	}
	
	public static SQLMasterNodeDAO getDAO() throws InternalErrorException{
		
		if(sqlMasterNodeDAO == null){
			
			sqlMasterNodeDAO = new StandardSQLMasterNodeDAO();
		}
		
		return sqlMasterNodeDAO;
	}
}
