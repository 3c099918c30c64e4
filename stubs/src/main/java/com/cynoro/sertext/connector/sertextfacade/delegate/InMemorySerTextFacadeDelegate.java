/*
 * Replacement for outside code that no registry serves (the teletext connector): written from its
 * callers in this project.
 * A stand-in teletext server held in memory: it keeps the text channels (addTextChannel), the
 * teletext services of a channel (addTeletext) and the pages of a service (addTextPage) it is
 * given, and answers the finders from them. The index page of a service is its lowest-numbered
 * page, and a page asked for without a subpage is its lowest-numbered subpage.
 */
package com.cynoro.sertext.connector.sertextfacade.delegate;

import com.cynoro.sertext.connector.teletextinfo.to.TeletextInfoTO;
import com.cynoro.sertext.connector.textchannel.to.TextChannelTO;
import com.cynoro.sertext.connector.textpage.to.TextPageTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class InMemorySerTextFacadeDelegate implements SerTextFacadeDelegate {

    /**
     * The kept text channels, in the order they were given.
     */
    private final List<TextChannelTO> textChannels = new ArrayList<TextChannelTO>();

    /**
     * The kept teletext services by text channel id, in the order they were given.
     */
    private final Map<String, List<TeletextInfoTO>> teletexts =
            new HashMap<String, List<TeletextInfoTO>>();

    /**
     * The kept pages by text channel id and pid, then by page number and subpage number.
     */
    private final Map<List<String>, TreeMap<Integer, TreeMap<Integer, TextPageTO>>> pages =
            new HashMap<List<String>, TreeMap<Integer, TreeMap<Integer, TextPageTO>>>();

    /**
     * Keeps the text channel, after the ones kept before.
     */
    public synchronized void addTextChannel(TextChannelTO textChannelTO) {
        textChannels.add(textChannelTO);
    }

    /**
     * Keeps the teletext service among those of the text channel.
     */
    public synchronized void addTeletext(String textChannelId, TeletextInfoTO teletextInfoTO) {
        List<TeletextInfoTO> channelTeletexts = teletexts.get(textChannelId);
        if (channelTeletexts == null) {
            channelTeletexts = new ArrayList<TeletextInfoTO>();
            teletexts.put(textChannelId, channelTeletexts);
        }
        channelTeletexts.add(teletextInfoTO);
    }

    /**
     * Keeps the page as that subpage of that page of the teletext service pid of the text
     * channel, in place of the kept one there.
     */
    public synchronized void addTextPage(String pid, String textChannelId, int pageNumber,
            int subpageNumber, TextPageTO textPageTO) {
        TreeMap<Integer, TreeMap<Integer, TextPageTO>> servicePages = getPages(pid, textChannelId);
        pages.put(Arrays.asList(textChannelId, pid), servicePages);
        TreeMap<Integer, TextPageTO> subpages = servicePages.get(pageNumber);
        if (subpages == null) {
            subpages = new TreeMap<Integer, TextPageTO>();
            servicePages.put(pageNumber, subpages);
        }
        subpages.put(subpageNumber, textPageTO);
    }

    public synchronized Collection<TextChannelTO> findTextChannels()
            throws InternalErrorException {
        return new ArrayList<TextChannelTO>(textChannels);
    }

    public synchronized Collection<TeletextInfoTO> findTeletexts(String textChannelId)
            throws InternalErrorException {
        List<TeletextInfoTO> channelTeletexts = teletexts.get(textChannelId);
        return (channelTeletexts == null) ? new ArrayList<TeletextInfoTO>()
                : new ArrayList<TeletextInfoTO>(channelTeletexts);
    }

    public synchronized TextPageTO findIndexTextPage(String pid, String textChannelId)
            throws InstanceNotFoundException, InternalErrorException {
        TreeMap<Integer, TreeMap<Integer, TextPageTO>> servicePages = getPages(pid, textChannelId);
        if (servicePages.isEmpty()) {
            throw new InstanceNotFoundException(textChannelId + "/" + pid,
                    TextPageTO.class.getName());
        }
        return servicePages.firstEntry().getValue().firstEntry().getValue();
    }

    public synchronized TextPageTO findTextPage(String pid, String textChannelId, int pageNumber)
            throws InstanceNotFoundException, InternalErrorException {
        TreeMap<Integer, TextPageTO> subpages = getPages(pid, textChannelId).get(pageNumber);
        if (subpages == null) {
            throw new InstanceNotFoundException(textChannelId + "/" + pid + "/" + pageNumber,
                    TextPageTO.class.getName());
        }
        return subpages.firstEntry().getValue();
    }

    public synchronized TextPageTO findTextPage(String pid, String textChannelId, int pageNumber,
            int subpageNumber) throws InstanceNotFoundException, InternalErrorException {
        TreeMap<Integer, TextPageTO> subpages = getPages(pid, textChannelId).get(pageNumber);
        TextPageTO textPageTO = (subpages == null) ? null : subpages.get(subpageNumber);
        if (textPageTO == null) {
            throw new InstanceNotFoundException(textChannelId + "/" + pid + "/" + pageNumber + "."
                    + subpageNumber, TextPageTO.class.getName());
        }
        return textPageTO;
    }

    private TreeMap<Integer, TreeMap<Integer, TextPageTO>> getPages(String pid,
            String textChannelId) {
        TreeMap<Integer, TreeMap<Integer, TextPageTO>> servicePages =
                pages.get(Arrays.asList(textChannelId, pid));
        return (servicePages == null) ? new TreeMap<Integer, TreeMap<Integer, TextPageTO>>()
                : servicePages;
    }
}
