package com.cynoro.tahiti.model.eventsserver.eventsserver.dao;

import com.cynoro.tahiti.model.eventsserver.eventsserver.to.EventsServerTO;
import com.cynoro.util.dao.SQLGenericDAO;

/**
 * Defines the SQL EventsServer DAO.
 * 
 */
public interface SQLEventsServerDAO 
    extends SQLGenericDAO<Long, EventsServerTO>{

}
