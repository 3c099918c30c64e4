/*
 * Hands out one shared SQLBannerDAO, built as a StandardSQLBannerDAO on the first getDAO call and
 * returned again on every later call.
 */
package com.cynoro.tahiti.model.configuration.banner.dao;

import com.cynoro.util.exceptions.InternalErrorException;

public final class SQLBannerDAOFactory
{
    private static SQLBannerDAO sqlBannerDAO = null;

    private SQLBannerDAOFactory()
    {
    }

    public static SQLBannerDAO getDAO() throws InternalErrorException
	{
        if (sqlBannerDAO == null)
		{
            sqlBannerDAO = new StandardSQLBannerDAO();
        }
        return sqlBannerDAO;
    }
}
