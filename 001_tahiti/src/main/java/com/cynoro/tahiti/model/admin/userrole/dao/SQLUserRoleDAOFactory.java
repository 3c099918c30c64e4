/*
 * Hands out one SQLUserRoleDAO. The first getDAO call builds a StandardSQLUserRoleDAO, and later
 * calls return that same object; the private constructor prevents instances.
 */
package com.cynoro.tahiti.model.admin.userrole.dao;

import com.cynoro.util.exceptions.InternalErrorException;

/**
 *	The UserRoleTO DAO Factory
 *	
 */
public final class SQLUserRoleDAOFactory {
	
	/**
	 * Singleton
	 */
	private static SQLUserRoleDAO sqlUserRolDAO;
	
	private SQLUserRoleDAOFactory() {}
	
	/**
	 * Recuperamos el DAO
	 */
	public static SQLUserRoleDAO getDAO() throws InternalErrorException {
		
		if ( sqlUserRolDAO == null ) sqlUserRolDAO = new StandardSQLUserRoleDAO();
			
		return sqlUserRolDAO;
	}
}
