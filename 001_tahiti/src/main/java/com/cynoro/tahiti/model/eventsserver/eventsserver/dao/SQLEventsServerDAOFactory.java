package com.cynoro.tahiti.model.eventsserver.eventsserver.dao;

import com.cynoro.util.exceptions.InternalErrorException;

/**
 * Defines the SQL EventsServer DAO factory.
 * 
 */
public final class SQLEventsServerDAOFactory {
    
    /**
     * Holds the shared DAO; stays null until getDAO or setDAO assigns it.
     */
    private static SQLEventsServerDAO dao = null;    

    
    
    /**
     * Private constructor to avoid instantiation.
     */
    private SQLEventsServerDAOFactory(){
    
    }    
    
    /**
     * Gets the SQLEventsServerDAO. 
     * 
     * @return The SQLEventsServerDAO.
     * 
     * @throws InternalErrorException In case any internal error occurs.
     */
    public static SQLEventsServerDAO getDAO() 
            throws InternalErrorException{
        // Only the first call with no DAO set creates one; later calls return that same instance.
        if (dao == null){
            // We need to call the lazy instantiation for the DAO.
            dao = new StandardSQLEventsServerDAO();
        }
        return dao;
    }
    
    /**
     * Sets the DAO.
     * 
     * @param dao The dao to set.
     */
    public static void setDAO(SQLEventsServerDAO dao){
        // Passing null makes the next getDAO create a new standard DAO.
        SQLEventsServerDAOFactory.dao = dao;
    }
    
}
