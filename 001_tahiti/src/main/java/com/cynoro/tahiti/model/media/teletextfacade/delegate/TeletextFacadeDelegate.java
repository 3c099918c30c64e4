/*
 * Declares the teletext lookups available to callers: the list of text channels, a channel's index
 * page, a numbered page with or without a subpage, and the teletext entries for a channel. The
 * page lookups take a pid and a channel id and report a page that cannot be found with
 * InstanceNotFoundException. The channel and teletext lookups only declare InternalErrorException.
 */
package com.cynoro.tahiti.model.media.teletextfacade.delegate;

import com.cynoro.sertext.connector.teletextinfo.to.TeletextInfoTO;
import com.cynoro.sertext.connector.textchannel.to.TextChannelTO;
import com.cynoro.sertext.connector.textpage.to.TextPageTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Collection;

public interface TeletextFacadeDelegate {
	
	public Collection<TextChannelTO> findTextChannels() throws InternalErrorException;
	
	public TextPageTO findIndexTextPage (String pid, String vodkatvChannelId) 
													throws InstanceNotFoundException, InternalErrorException;
	
	public TextPageTO findTextPage (String pid, String vodkatvChannelId, int pageNumber) 
													throws InstanceNotFoundException, InternalErrorException;
	
	/**
	 * Same lookup as the three-argument form, narrowed to one subpage of the given page.
	 */
	public TextPageTO findTextPage (String pid, String vodkatvChannelId, int pageNumber, int subpageNumber) 
													throws InstanceNotFoundException, InternalErrorException;

	public Collection<TeletextInfoTO> findTeletexts (String vodkatvChannelId) 
											throws InternalErrorException;
	
}
