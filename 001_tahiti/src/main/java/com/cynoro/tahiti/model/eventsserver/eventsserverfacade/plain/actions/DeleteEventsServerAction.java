/*
 * Deletes the events server with the given id through the SQL DAO, using the connection of the
 * surrounding transaction, and returns null.
 */
package com.cynoro.tahiti.model.eventsserver.eventsserverfacade.plain.actions;

import com.cynoro.tahiti.model.eventsserver.eventsserver.dao.SQLEventsServerDAO;
import com.cynoro.tahiti.model.eventsserver.eventsserver.dao.SQLEventsServerDAOFactory;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

public class DeleteEventsServerAction implements TransactionalPlainAction {

    private Long eventsServerId;

    public DeleteEventsServerAction(Long eventsServerId) {
        this.eventsServerId = eventsServerId;
    }

    @Override
    public Object execute(DataConnection dataConnection)
            throws InstanceNotFoundException, InternalErrorException {

        SQLEventsServerDAO sqlEventsServerDAO =
                SQLEventsServerDAOFactory.getDAO();

        // The id goes to the DAO without a null check. InstanceNotFoundException is declared so
        // that a lookup failure reported by the DAO can reach the caller.
        sqlEventsServerDAO.remove(dataConnection.getConnection(),
                eventsServerId);

        return null;

    }
}
