/*
 * Hands out one shared SQLVideoServerGroupDAO, creating a StandardSQLVideoServerGroupDAO on first
 * use unless setDAO has installed another.
 */
package com.cynoro.tahiti.model.configuration.videoservergroup.dao;

public final class SQLVideoServerGroupDAOFactory
{

    private SQLVideoServerGroupDAOFactory()
    {
    }

    public static SQLVideoServerGroupDAO getDAO()
    {

        if (instance == null)
        {
            instance = new StandardSQLVideoServerGroupDAO();
        }
        return instance;
    }

    /**
     * Affects every later getDAO call; passing null makes the next getDAO build a new standard
     * DAO.
     */
    public static void setDAO(SQLVideoServerGroupDAO sqlVideoServerGroupDAO)
    {

        instance = sqlVideoServerGroupDAO;
    }

    private static SQLVideoServerGroupDAO instance = null;

}
