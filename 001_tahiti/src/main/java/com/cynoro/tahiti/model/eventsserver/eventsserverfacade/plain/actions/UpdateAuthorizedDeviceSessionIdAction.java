/*
 * Sends a new expiry time for a device session id to the shared EventsServerConnector through
 * updateAuthorizedDeviceSession. It needs no database connection and always returns null.
 */
package com.cynoro.tahiti.model.eventsserver.eventsserverfacade.plain.actions;

import com.cynoro.tahiti.model.eventsserver.connector.AuthorizedDeviceSessionTO;
import com.cynoro.tahiti.model.eventsserver.connector.EventsServerConnector;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.SimplePlainAction;

import java.util.Calendar;

public class UpdateAuthorizedDeviceSessionIdAction implements SimplePlainAction<Object> {

    private String deviceSessionId;
    private Calendar validUntil;

    public UpdateAuthorizedDeviceSessionIdAction(
            String deviceSessionId, Calendar validUntil) {

        this.deviceSessionId = deviceSessionId;
        this.validUntil = validUntil;
    }

    @Override
    public Object execute() throws InternalErrorException {

        EventsServerConnector eventsServerConnector =
                EventsServerConnector.getInstance();

        // The TO is built the same way as in AddAuthorizedDeviceSessionIdAction, pairing the id
        // with its validUntil. Only the connector method differs.
        eventsServerConnector.updateAuthorizedDeviceSession(
                new AuthorizedDeviceSessionTO(deviceSessionId, validUntil));

        return null;

    }
}
