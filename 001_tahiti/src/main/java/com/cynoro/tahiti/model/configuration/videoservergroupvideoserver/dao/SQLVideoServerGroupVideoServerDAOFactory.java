/*
 * Holds one shared group/server link DAO, building the standard implementation lazily on the first
 * getDAO call unless setDAO has installed another first.
 */
package com.cynoro.tahiti.model.configuration.videoservergroupvideoserver.dao;

public final class SQLVideoServerGroupVideoServerDAOFactory {

    private static SQLVideoServerGroupVideoServerDAO instance = null;

    private SQLVideoServerGroupVideoServerDAOFactory() {
    }

    public static SQLVideoServerGroupVideoServerDAO getDAO() {
        if (instance == null) {
            instance = new StandardSQLVideoServerGroupVideoServerDAO();
        }
        return instance;
    }

    /**
     * The given instance serves all later getDAO calls; passing null makes the next getDAO build a
     * fresh standard instance.
     */
    public static void setDAO(
            SQLVideoServerGroupVideoServerDAO sqlVideoServerGroupVideoServerDAO) {
        instance = sqlVideoServerGroupVideoServerDAO;
    }

}
