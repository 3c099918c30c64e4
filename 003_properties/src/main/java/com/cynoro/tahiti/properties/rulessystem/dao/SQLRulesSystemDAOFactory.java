/*
 * Resolves IGSQLRulesSystemDAO by class name once, when this class is initialised, and builds a
 * new DAO instance on each getDAO call.
 */
package com.cynoro.tahiti.properties.rulessystem.dao;

import com.cynoro.util.exceptions.InternalErrorException;

public final class SQLRulesSystemDAOFactory 
{
	/**
	 * Stays null if the lookup fails, since getDAOClass only prints the error.
	 */
	private static final Class<?> daoClass = getDAOClass();
	
	
	private SQLRulesSystemDAOFactory() 
	{
	}

	private static Class<?> getDAOClass() 
	{
        Class<?> theClass = null;
        try {
        	String daoClassName = "com.cynoro.tahiti.properties.rulessystem.dao.IGSQLRulesSystemDAO";
        	theClass = Class.forName(daoClassName);
        } catch (Exception e) {
        	e.printStackTrace();
        }
        return theClass;
    }

    public static SQLRulesSystemDAO getDAO() throws InternalErrorException
    {
        try {
        	// Needs an accessible no-argument constructor; any failure here, including a null
        	// daoClass, becomes InternalErrorException.
        	return (SQLRulesSystemDAO) daoClass.newInstance();
        } catch (Exception e) {
        	throw new InternalErrorException(e);
        }
    }
	
}
