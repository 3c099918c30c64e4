/*
 * Removes a device session id from the shared EventsServerConnector. It needs no database
 * connection and always returns null.
 */
package com.cynoro.tahiti.model.eventsserver.eventsserverfacade.plain.actions;

import com.cynoro.tahiti.model.eventsserver.connector.EventsServerConnector;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.SimplePlainAction;

public class DeleteAuthorizedDeviceSessionIdAction implements SimplePlainAction<Object> {

    private String deviceSessionId;

    public DeleteAuthorizedDeviceSessionIdAction(String deviceSessionId) {
        this.deviceSessionId = deviceSessionId;
    }

    @Override
    public Object execute() throws InternalErrorException {

        EventsServerConnector eventsServerConnector =
                EventsServerConnector.getInstance();

        // Only the id is passed here, while the add and update actions also send an expiry time.
        eventsServerConnector.deleteAuthorizedDeviceSession(deviceSessionId);

        return null;

    }
}
