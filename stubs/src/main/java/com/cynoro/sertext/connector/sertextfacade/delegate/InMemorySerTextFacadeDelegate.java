/*
 * Replacement for outside code that no registry serves (the teletext connector): written from its
 * callers in this project.
 * A stand-in teletext server held in memory. Nothing here receives teletext from the broadcast,
 * so it has no text channels, no teletext services and no pages.
 */
package com.cynoro.sertext.connector.sertextfacade.delegate;

import com.cynoro.sertext.connector.teletextinfo.to.TeletextInfoTO;
import com.cynoro.sertext.connector.textchannel.to.TextChannelTO;
import com.cynoro.sertext.connector.textpage.to.TextPageTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.ArrayList;
import java.util.Collection;

public class InMemorySerTextFacadeDelegate implements SerTextFacadeDelegate {

    public Collection<TextChannelTO> findTextChannels() throws InternalErrorException {
        return new ArrayList<TextChannelTO>();
    }

    public Collection<TeletextInfoTO> findTeletexts(String textChannelId)
            throws InternalErrorException {
        return new ArrayList<TeletextInfoTO>();
    }

    public TextPageTO findIndexTextPage(String pid, String textChannelId)
            throws InstanceNotFoundException, InternalErrorException {
        throw new InstanceNotFoundException(textChannelId + "/" + pid, TextPageTO.class.getName());
    }

    public TextPageTO findTextPage(String pid, String textChannelId, int pageNumber)
            throws InstanceNotFoundException, InternalErrorException {
        throw new InstanceNotFoundException(textChannelId + "/" + pid + "/" + pageNumber,
                TextPageTO.class.getName());
    }

    public TextPageTO findTextPage(String pid, String textChannelId, int pageNumber,
            int subpageNumber) throws InstanceNotFoundException, InternalErrorException {
        throw new InstanceNotFoundException(textChannelId + "/" + pid + "/" + pageNumber + "."
                + subpageNumber, TextPageTO.class.getName());
    }
}
