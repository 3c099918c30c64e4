/*
 * Hands out one shared SQLFavoriteDAO, built lazily on the first call to getDAO; it is always an
 * IGSQLFavoriteDAO.
 */
package com.cynoro.tahiti.model.media.favorite.dao;

import com.cynoro.util.exceptions.InternalErrorException;

public final class SQLFavoriteDAOFactory
{
	private static SQLFavoriteDAO sqlFavoriteDAO = null;

    private SQLFavoriteDAOFactory()
    {
    
    }
    
    public static SQLFavoriteDAO getDAO() throws InternalErrorException
    {
    	if (sqlFavoriteDAO == null) 
		{
    		// IG DAO class
    		sqlFavoriteDAO = new IGSQLFavoriteDAO();
		}
		return sqlFavoriteDAO;
    }
}
