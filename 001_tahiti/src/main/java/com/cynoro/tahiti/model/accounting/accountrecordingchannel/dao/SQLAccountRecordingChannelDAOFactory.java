package com.cynoro.tahiti.model.accounting.accountrecordingchannel.dao;

import com.cynoro.util.exceptions.InternalErrorException;

/**
 * A factory to get <code>SQLAccountRecordingChannelDAO</code> instances.
 */
public final class SQLAccountRecordingChannelDAOFactory {
    
    /**
     * A single instance shared by all callers, created on the first getDAO unless setDAO was
     * called first.
     */
    private static SQLAccountRecordingChannelDAO sqlAccountRecordingChannelDAO = null;
    
    // Private constructor.
    private SQLAccountRecordingChannelDAOFactory() { }

    /**
     * Returns the <code>SQLAccountRecordingChannelDAO</code> instance.
     *
     * @return the <code>SQLAccountRecordingChannelDAO</code> instance.
     */
    public static SQLAccountRecordingChannelDAO getDAO() throws InternalErrorException {
    	if (sqlAccountRecordingChannelDAO == null) {
            // The default obtains identifiers from the EntityIdentifierGenerator; the
            // generated-keys implementation is used only if passed to setDAO.
            sqlAccountRecordingChannelDAO = new IGSQLAccountRecordingChannelDAO();
        }
        return sqlAccountRecordingChannelDAO;
    }
    
    /**
     * Allows to plug a different <code>SQLAccountRecordingChannelDAO</code>
     * implementation.
     *
     * @param newSQLAccountRecordingChannelDAO the new <code>SQLAccountRecordingChannelDAO</code>
     *        instance.
     */
    public static void setDAO(SQLAccountRecordingChannelDAO newSQLAccountRecordingChannelDAO) {

        // Replaces the shared instance for all later getDAO calls. Passing null makes the next
        // getDAO create the default again.
        sqlAccountRecordingChannelDAO = newSQLAccountRecordingChannelDAO;
    }
}
