/*
 * Reads every events server record through the SQL DAO on a non-transactional connection. The
 * DAO's collection is returned as is, typed as EventsServerTO.
 */
package com.cynoro.tahiti.model.eventsserver.eventsserverfacade.plain.actions;

import com.cynoro.tahiti.model.eventsserver.eventsserver.dao.SQLEventsServerDAO;
import com.cynoro.tahiti.model.eventsserver.eventsserver.dao.SQLEventsServerDAOFactory;
import com.cynoro.tahiti.model.eventsserver.eventsserver.to.EventsServerTO;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

import java.util.Collection;

public class FindAllEventsServersAction implements NonTransactionalPlainAction<Collection<EventsServerTO>> {

    @Override
    public Collection<EventsServerTO> execute(DataConnection dataConnection)
            throws InternalErrorException {

        SQLEventsServerDAO sqlEventsServerDAO =
                SQLEventsServerDAOFactory.getDAO();

        // No filtering or copying is done here. The connection comes from the DataConnection
        // wrapper supplied by the caller, and this action neither opens nor closes it.
        return sqlEventsServerDAO.findAll(dataConnection.getConnection());

    }
}
