/*
 * Holds one shared SQLAdvertisingVisualizationDAO and builds the standard implementation on the
 * first getDAO call unless setDAO has installed another. After setDAO(null), the next getDAO
 * builds a new standard one.
 */
package com.cynoro.tahiti.model.advertising.advertisingvisualization.dao;

public final class SQLAdvertisingVisualizationDAOFactory
{

    private static SQLAdvertisingVisualizationDAO instance = null;


    private SQLAdvertisingVisualizationDAOFactory()
    {
    }

    public static SQLAdvertisingVisualizationDAO getDAO()
    {
        if ( instance == null )
        {
            instance = new StandardSQLAdvertisingVisualizationDAO();
        }
        return instance;
    }

    public static void setDAO( SQLAdvertisingVisualizationDAO dao )
    {
        instance = dao;
    }

}
