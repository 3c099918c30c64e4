/*
 * Inserts one events server record through the SQL DAO, using the connection that the
 * transactional action runner hands in. It returns whatever the DAO's create call returns.
 */
package com.cynoro.tahiti.model.eventsserver.eventsserverfacade.plain.actions;

import com.cynoro.tahiti.model.eventsserver.eventsserver.dao.SQLEventsServerDAO;
import com.cynoro.tahiti.model.eventsserver.eventsserver.dao.SQLEventsServerDAOFactory;
import com.cynoro.tahiti.model.eventsserver.eventsserver.to.EventsServerTO;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.exceptions.RequiredFieldException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

public class CreateEventsServerAction implements TransactionalPlainAction {

    private EventsServerTO eventsServer;

    public CreateEventsServerAction(EventsServerTO eventsServer) {
        this.eventsServer = eventsServer;
    }

    @Override
    public Object execute(DataConnection dataConnection)
            throws InternalErrorException, RequiredFieldException {

        SQLEventsServerDAO sqlEventsServerDAO =
                SQLEventsServerDAOFactory.getDAO();

        // The DAO is obtained before this check, so the factory lookup happens even for a null
        // input. The check then stops with a RequiredFieldException naming the eventsServer field,
        // before any SQL runs.
        if (eventsServer == null) {
            throw new RequiredFieldException(
                    EventsServerTO.class.getName(), "eventsServer");
        }

        return  sqlEventsServerDAO.create(
                dataConnection.getConnection(), eventsServer);

    }
}
