/*
 * Replacement for outside code that no registry serves (the stream ticket server connector):
 * written from its callers in this project.
 * A ticket server: gives the tickets a player needs to open a stream of a video server.
 */
package com.cynoro.virtualticketer.connector.ticketfacade.delegate;

import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.virtualticketer.connector.ticket.to.TicketTO;
import com.cynoro.virtualticketer.connector.ticketfacade.to.TicketRequest;

import java.util.Collection;
import java.util.Locale;
import java.util.Map;

public interface TicketFacadeDelegate {

    /**
     * A ticket for the request, given to the user, valid without end.
     */
    public TicketTO findTicket(TicketRequest ticketRequest, String userId, Locale locale)
            throws InternalErrorException;

    /**
     * A ticket for the request, given to the user, valid for validSeconds plus marginSeconds
     * from now; extra holds more about the client (e.g. "ip").
     */
    public TicketTO findTicket(TicketRequest ticketRequest, String userId, int marginSeconds,
            Map<String, Object> extra, int validSeconds, Locale locale)
            throws InternalErrorException;

    /**
     * A ticket for each request as above, by the resource of the request.
     */
    public Map<String, TicketTO> findTicket(Collection<TicketRequest> ticketRequests,
            String userId, int marginSeconds, Map<String, Object> extra, int validSeconds,
            Locale locale) throws InternalErrorException;
}
