/*
 * Holds one shared SQLAccountScreenSaverDAO, creating an IGSQLAccountScreenSaverDAO on the first
 * getDAO call unless setDAO installed another first.
 */
package com.cynoro.tahiti.model.accounting.screensaver.dao;

import com.cynoro.util.exceptions.InternalErrorException;

/**
 * Factory Class for AccountScreenSaver DAOs
 */

public final class SQLAccountScreenSaverDAOFactory
{
    private static SQLAccountScreenSaverDAO sqlAccountScreenSaverDAO = null;

    private SQLAccountScreenSaverDAOFactory()
    {
    }

    public static SQLAccountScreenSaverDAO getDAO() throws InternalErrorException
    {
        if (sqlAccountScreenSaverDAO == null) {
        	sqlAccountScreenSaverDAO = new IGSQLAccountScreenSaverDAO();
        }

        // Return result
        return (sqlAccountScreenSaverDAO);
    }

    /**
     * Replaces the shared instance; passing null makes the next getDAO create a fresh
     * IGSQLAccountScreenSaverDAO.
     */
    public static void setDAO(SQLAccountScreenSaverDAO sqlAccountScreenSaverDAO)
    {
    	SQLAccountScreenSaverDAOFactory.sqlAccountScreenSaverDAO = sqlAccountScreenSaverDAO;
    }
}
