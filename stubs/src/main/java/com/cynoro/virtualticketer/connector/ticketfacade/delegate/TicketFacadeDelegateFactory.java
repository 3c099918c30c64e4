/*
 * Replacement for outside code that no registry serves (the stream ticket server connector):
 * written from its callers in this project.
 * Gives the ticket server reached as the settings say: a stand-in ticket server for them.
 */
package com.cynoro.virtualticketer.connector.ticketfacade.delegate;

import com.cynoro.virtualticketer.connector.ticketfacade.configuration.TicketServerConfig;

public class TicketFacadeDelegateFactory {

    private TicketFacadeDelegateFactory() {
    }

    public static TicketFacadeDelegate getDelegate(TicketServerConfig ticketServerConfig) {
        return new InMemoryTicketFacadeDelegate(ticketServerConfig);
    }
}
