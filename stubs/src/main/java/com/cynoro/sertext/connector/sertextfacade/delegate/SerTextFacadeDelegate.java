/*
 * Replacement for outside code that no registry serves (the teletext connector): written from its
 * callers in this project.
 * A teletext server: its text channels, the teletext services of a channel and its pages, found
 * by the teletext server's own channel id.
 */
package com.cynoro.sertext.connector.sertextfacade.delegate;

import com.cynoro.sertext.connector.teletextinfo.to.TeletextInfoTO;
import com.cynoro.sertext.connector.textchannel.to.TextChannelTO;
import com.cynoro.sertext.connector.textpage.to.TextPageTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Collection;

public interface SerTextFacadeDelegate {

    public Collection<TextChannelTO> findTextChannels() throws InternalErrorException;

    public Collection<TeletextInfoTO> findTeletexts(String textChannelId)
            throws InternalErrorException;

    /**
     * The index page of the teletext service pid of the channel.
     */
    public TextPageTO findIndexTextPage(String pid, String textChannelId)
            throws InstanceNotFoundException, InternalErrorException;

    public TextPageTO findTextPage(String pid, String textChannelId, int pageNumber)
            throws InstanceNotFoundException, InternalErrorException;

    public TextPageTO findTextPage(String pid, String textChannelId, int pageNumber,
            int subpageNumber) throws InstanceNotFoundException, InternalErrorException;
}
