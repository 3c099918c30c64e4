/*
 * Looks up a single events server by its id through the SQL DAO on a non-transactional connection.
 */
package com.cynoro.tahiti.model.eventsserver.eventsserverfacade.plain.actions;

import com.cynoro.tahiti.model.eventsserver.eventsserver.dao.SQLEventsServerDAO;
import com.cynoro.tahiti.model.eventsserver.eventsserver.dao.SQLEventsServerDAOFactory;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

/**
 * The raw NonTransactionalPlainAction type is implemented, so execute returns Object. Callers must
 * cast the result to the record type the DAO returns.
 */
public class FindEventsServerByIdAction implements NonTransactionalPlainAction {

    private Long eventsServerId;

    public FindEventsServerByIdAction(Long eventsServerId) {
        this.eventsServerId = eventsServerId;
    }

    @Override
    public Object execute(DataConnection dataConnection)
            throws InternalErrorException, InstanceNotFoundException {

        SQLEventsServerDAO sqlEventsServerDAO =
                SQLEventsServerDAOFactory.getDAO();

        // InstanceNotFoundException is declared for a lookup miss in the DAO and passes straight
        // to the caller.
        return sqlEventsServerDAO.findById(dataConnection.getConnection(), eventsServerId);
    }
}
