/*
 * Updates an existing events server record through the SQL DAO inside the caller's transaction and
 * returns null. Before that, it checks that a record and its id were supplied.
 */
package com.cynoro.tahiti.model.eventsserver.eventsserverfacade.plain.actions;

import com.cynoro.tahiti.model.eventsserver.eventsserver.dao.SQLEventsServerDAO;
import com.cynoro.tahiti.model.eventsserver.eventsserver.dao.SQLEventsServerDAOFactory;
import com.cynoro.tahiti.model.eventsserver.eventsserver.to.EventsServerTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.exceptions.RequiredFieldException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

public class UpdateEventsServerAction implements TransactionalPlainAction {

    private EventsServerTO eventsServerTO;

    public UpdateEventsServerAction(
            EventsServerTO eventsServer) {

        this.eventsServerTO = eventsServer;

    }

    @Override
    public Object execute(DataConnection dataConnection)
            throws RequiredFieldException, InternalErrorException,
                InstanceNotFoundException {

        // The two checks run in order. A null TO reports the eventsServer field, and a TO without
        // an id reports the id field. In both cases the DAO is never obtained or called.
        if (eventsServerTO == null) {
            throw new RequiredFieldException(
                    EventsServerTO.class.getName(), "eventsServer");
        }

        if (eventsServerTO.getId() == null) {
            throw new RequiredFieldException(
                    EventsServerTO.class.getName(), "id");
        }

        SQLEventsServerDAO sqlEventsServerDAO =
                SQLEventsServerDAOFactory.getDAO();

        // InstanceNotFoundException is declared so that a missing record reported by the DAO's
        // update reaches the caller.
        sqlEventsServerDAO.update(dataConnection.getConnection(),
                eventsServerTO);

        return null;

    }
}
