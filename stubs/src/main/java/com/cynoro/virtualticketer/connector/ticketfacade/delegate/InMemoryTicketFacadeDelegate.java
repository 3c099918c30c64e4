/*
 * Replacement for outside code that no registry serves (the stream ticket server connector):
 * written from its callers in this project.
 * A stand-in ticket server: it makes each ticket here, a random value that no one can guess.
 * A Pirmin ticket names the video server at the address of its ticket service; a SwissTV ticket
 * is the URL to play from on the configured server.
 */
package com.cynoro.virtualticketer.connector.ticketfacade.delegate;

import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.utils.CalendarUtils;
import com.cynoro.virtualticketer.connector.ticket.to.TicketTO;
import com.cynoro.virtualticketer.connector.ticket.to.TicketVoDServerTO;
import com.cynoro.virtualticketer.connector.ticketfacade.configuration.PirminTicketServerConfig;
import com.cynoro.virtualticketer.connector.ticketfacade.configuration.SwissTVTicketServerConfig;
import com.cynoro.virtualticketer.connector.ticketfacade.configuration.TicketServerConfig;
import com.cynoro.virtualticketer.connector.ticketfacade.to.TicketRequest;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class InMemoryTicketFacadeDelegate implements TicketFacadeDelegate {

    private static final int DEFAULT_HTTP_PORT = 80;

    private TicketServerConfig ticketServerConfig;

    public InMemoryTicketFacadeDelegate(TicketServerConfig ticketServerConfig) {
        this.ticketServerConfig = ticketServerConfig;
    }

    public TicketTO findTicket(TicketRequest ticketRequest, String userId, Locale locale)
            throws InternalErrorException {
        return makeTicket(ticketRequest, userId, null, locale);
    }

    public TicketTO findTicket(TicketRequest ticketRequest, String userId, int marginSeconds,
            Map<String, Object> extra, int validSeconds, Locale locale)
            throws InternalErrorException {
        Calendar expirationTime = CalendarUtils.getCalendar();
        expirationTime.add(Calendar.SECOND, validSeconds + marginSeconds);
        return makeTicket(ticketRequest, userId, expirationTime, locale);
    }

    public Map<String, TicketTO> findTicket(Collection<TicketRequest> ticketRequests,
            String userId, int marginSeconds, Map<String, Object> extra, int validSeconds,
            Locale locale) throws InternalErrorException {
        Map<String, TicketTO> tickets = new HashMap<String, TicketTO>();
        for (TicketRequest ticketRequest : ticketRequests) {
            tickets.put(ticketRequest.getResource(), findTicket(ticketRequest, userId,
                    marginSeconds, extra, validSeconds, locale));
        }
        return tickets;
    }

    private TicketTO makeTicket(TicketRequest ticketRequest, String userId,
            Calendar expirationTime, Locale locale) throws InternalErrorException {
        String ticket = UUID.randomUUID().toString().replace("-", "");
        TicketVoDServerTO voDServer = null;
        if (ticketServerConfig instanceof PirminTicketServerConfig) {
            voDServer = getVoDServer((PirminTicketServerConfig) ticketServerConfig);
        } else if (ticketServerConfig instanceof SwissTVTicketServerConfig) {
            SwissTVTicketServerConfig swissTVConfig =
                    (SwissTVTicketServerConfig) ticketServerConfig;
            ticket = "http://" + swissTVConfig.getIp() + ":" + swissTVConfig.getPort() + "/"
                    + (swissTVConfig.getPrefix() != null ? swissTVConfig.getPrefix() : "")
                    + ticketRequest.getResource() + "?t=" + ticket;
        }
        List<Locale> locales = (locale != null) ? Collections.singletonList(locale) : null;
        return new TicketTO(ticket, ticketRequest, voDServer, locales, userId, expirationTime);
    }

    private TicketVoDServerTO getVoDServer(PirminTicketServerConfig pirminConfig)
            throws InternalErrorException {
        try {
            URI uri = new URI(pirminConfig.getTicketServerUrl());
            return new TicketVoDServerTO(uri.getHost(),
                    uri.getPort() >= 0 ? uri.getPort() : DEFAULT_HTTP_PORT);
        } catch (URISyntaxException use) {
            throw new InternalErrorException(use);
        }
    }
}
