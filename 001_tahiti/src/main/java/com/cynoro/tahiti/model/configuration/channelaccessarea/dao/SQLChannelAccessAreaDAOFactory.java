package com.cynoro.tahiti.model.configuration.channelaccessarea.dao;

import com.cynoro.util.exceptions.InternalErrorException;

/**
 *  Channel Access Area DAO factory
 */
public final class SQLChannelAccessAreaDAOFactory {

    private static SQLChannelAccessAreaDAO dao;

    // Don't allow to instantiate this class.
    private SQLChannelAccessAreaDAOFactory(){}

    /**
     * Creates the DAO on the first call and returns that same instance on every later call.
     */
    public static SQLChannelAccessAreaDAO getDAO() throws InternalErrorException {
        if (dao==null){
            dao=new StandardSQLChannelAccessAreaDAO();
        }
        return dao;
    }

}
