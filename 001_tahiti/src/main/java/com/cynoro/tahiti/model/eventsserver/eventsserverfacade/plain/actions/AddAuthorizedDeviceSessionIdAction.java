/*
 * Registers a device session id with its expiry time on the shared EventsServerConnector. It runs
 * as a simple plain action with no database connection and always returns null.
 */
package com.cynoro.tahiti.model.eventsserver.eventsserverfacade.plain.actions;

import com.cynoro.tahiti.model.eventsserver.connector.AuthorizedDeviceSessionTO;
import com.cynoro.tahiti.model.eventsserver.connector.EventsServerConnector;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.SimplePlainAction;

import java.util.Calendar;

public class AddAuthorizedDeviceSessionIdAction implements SimplePlainAction<Object> {

    private String deviceSessionId;
    private Calendar validUntil;

    public AddAuthorizedDeviceSessionIdAction(String deviceSessionId, Calendar validUntil) {
        this.deviceSessionId = deviceSessionId;
        this.validUntil = validUntil;
    }

    @Override
    public Object execute() throws InternalErrorException {

        EventsServerConnector eventsServerConnector =
                EventsServerConnector.getInstance();

        // The id and the expiry are wrapped together in one AuthorizedDeviceSessionTO. Any
        // InternalErrorException from the connector reaches the caller of execute unchanged.
        eventsServerConnector.addAuthorizedDeviceSession(new AuthorizedDeviceSessionTO(deviceSessionId, validUntil));

        return null;

    }
}
