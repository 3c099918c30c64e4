/*
 * Lazily builds a single IGSQLChanelDataPlayInfoDAO held in a static field and returns it on every
 * getDAO call, while setDAO lets tests swap in a mock.
 */
package com.cynoro.tahiti.model.configuration.channeldata.dao;

import com.cynoro.util.exceptions.InternalErrorException;

public class SQLChannelDataPlayInfoDAOFactory {

    /**
     * Shared static state: whatever setDAO last stored is what every caller of getDAO receives.
     */
    private static SQLChannelDataPlayInfoDAO sqlChannelDataPlayInfoDAO = null;

    private SQLChannelDataPlayInfoDAOFactory() {
    }

    public static SQLChannelDataPlayInfoDAO getDAO() throws InternalErrorException {
        // Creates the real DAO only when nothing is stored, so a previously set mock is kept until
        // replaced.
        if (sqlChannelDataPlayInfoDAO == null)
            sqlChannelDataPlayInfoDAO = new IGSQLChanelDataPlayInfoDAO();
        return sqlChannelDataPlayInfoDAO;
    }

    // ////////////////////////////////////////////////////////////////
    // //// Mockeable methods for unit testing ////////////////////
    // ////////////////////////////////////////////////////////////////

    public static void setDAO(SQLChannelDataPlayInfoDAO dao) {
        // Passing null clears the instance so the next getDAO creates a new real DAO.
        sqlChannelDataPlayInfoDAO = dao;
    }

}
