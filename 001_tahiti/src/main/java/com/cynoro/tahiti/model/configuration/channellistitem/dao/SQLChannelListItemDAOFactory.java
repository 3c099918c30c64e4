package com.cynoro.tahiti.model.configuration.channellistitem.dao;

/**
 * Singleton factory method class for the {@link SQLChannelListItemDAO}.
 */
public class SQLChannelListItemDAOFactory {

    /** DAO concrete implementation. */
    protected static SQLChannelListItemDAO instance= null;

    /** Hidden constructor to prevent initialization. */
    protected SQLChannelListItemDAOFactory() {
    }

    /**
     * Returns instance of the DAO class (by now using SQL-IG implementation).
     * 
     * @return DAO instance.
     */
    public static SQLChannelListItemDAO getDAO() {
        // The first call creates an IGSQLChannelListItemDAO, unless setDAO has already supplied an
        // instance.
        if (instance == null) {
            instance= new IGSQLChannelListItemDAO();
        }
        return instance;
    }

    /**
     * Sets the instance of the DAO class to be returned.
     * 
     * @param sqlChannelListItemDAO DAO instance.
     */
    public static void setDAO(SQLChannelListItemDAO sqlChannelListItemDAO) {
        // The replacement applies to all later getDAO calls; setting null makes the next getDAO
        // create the default again.
        instance= sqlChannelListItemDAO;
    }

}
