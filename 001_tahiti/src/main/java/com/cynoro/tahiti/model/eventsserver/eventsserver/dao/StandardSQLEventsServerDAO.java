/*
 * Concrete EventsServer DAO, binding the generic SQL DAO to EventsServerTO with Long ids;
 * SQLEventsServerDAOFactory creates one lazily when none is injected.
 */
package com.cynoro.tahiti.model.eventsserver.eventsserver.dao;

import com.cynoro.tahiti.model.eventsserver.eventsserver.to.EventsServerTO;
import com.cynoro.util.dao.IGSQLGenericDAO;

/**
 * Defines the standard SQL EventsServer DAO.
 * 
 */
public class StandardSQLEventsServerDAO 
    extends IGSQLGenericDAO<Long, EventsServerTO>
    implements SQLEventsServerDAO{


    /**
     * Default constructor.
     */
    public StandardSQLEventsServerDAO(){
        // EventsServerTO's class carries the @Table and @Column mappings for the EventsServer
        // table.
        super(EventsServerTO.class);
    }
    
}
