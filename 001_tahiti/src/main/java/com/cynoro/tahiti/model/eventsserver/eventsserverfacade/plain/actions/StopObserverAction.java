/*
 * Closes the observer connection on the shared EventsServerConnector, the one that
 * StartObserverAction opens. It needs no database connection and returns null.
 */
package com.cynoro.tahiti.model.eventsserver.eventsserverfacade.plain.actions;

import com.cynoro.tahiti.model.eventsserver.connector.EventsServerConnector;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.SimplePlainAction;

public class StopObserverAction implements SimplePlainAction<Object> {

    @Override
    public Object execute() throws InternalErrorException {

        EventsServerConnector eventsServerConnector =
                EventsServerConnector.getInstance();

        eventsServerConnector.stopObserverConnection();

        return null;

    }
}
