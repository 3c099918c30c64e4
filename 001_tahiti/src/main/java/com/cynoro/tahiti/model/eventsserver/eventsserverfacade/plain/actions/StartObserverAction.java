/*
 * Starts the events server observer. It loads all configured events servers through the facade
 * delegate and hands them to the shared EventsServerConnector. It then opens the observer
 * connection with a new ObserverEventsServerListener and returns null.
 */
package com.cynoro.tahiti.model.eventsserver.eventsserverfacade.plain.actions;

import com.cynoro.tahiti.model.eventsserver.connector.EventsServerConnector;
import com.cynoro.tahiti.model.eventsserver.eventsserver.to.EventsServerTO;
import com.cynoro.tahiti.model.eventsserver.eventsserverfacade.delegate.EventsServerFacadeDelegate;
import com.cynoro.tahiti.model.eventsserver.eventsserverfacade.delegate.EventsServerFacadeDelegateFactory;
import com.cynoro.tahiti.model.eventsserver.eventsserverfacade.util.ObserverEventsServerListener;
import com.cynoro.tahiti.model.util.facade.PlainFacadeDataSource;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

import java.util.Collection;

public class StartObserverAction implements NonTransactionalPlainAction<Object> {

    @Override
    public Object execute(DataConnection dataConnection)
            throws InternalErrorException {

        // The delegate is built on a PlainFacadeDataSource that wraps this action's own
        // DataConnection. The server lookup is therefore given the connection this action already
        // holds.
        EventsServerFacadeDelegate eventsServerFacadeDelegate =
                EventsServerFacadeDelegateFactory.getDelegate(
                    new PlainFacadeDataSource(dataConnection));

        Collection<EventsServerTO> eventServerTOs =
                eventsServerFacadeDelegate.findAllEventsServers();

        EventsServerConnector eventsServerConnector =
                EventsServerConnector.getInstance();

        // init receives the server list before startObserverConnection is called, so the connector
        // has its servers first.
        eventsServerConnector.init(eventServerTOs);
        eventsServerConnector.startObserverConnection(
                new ObserverEventsServerListener());

        return null;

    }
}
