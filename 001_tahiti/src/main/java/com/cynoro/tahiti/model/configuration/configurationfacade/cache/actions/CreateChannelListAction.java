/*
 * Packs one channel list creation into a CacheProcessorAction, so a cache processor can run it
 * later: the constructor stores the delegate and the list, and execute forwards them.
 */
package com.cynoro.tahiti.model.configuration.configurationfacade.cache.actions;

import com.cynoro.tahiti.model.configuration.channellist.to.ChannelListTO;
import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegate;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InternalErrorException;

public class CreateChannelListAction implements
    CacheProcessorAction<ChannelListTO>
{
	
	private ConfigurationFacadeDelegate delegate;
	
	private ChannelListTO channelListTO;
	
	public CreateChannelListAction(
		ConfigurationFacadeDelegate delegate,
		ChannelListTO channelListTO)
	{
		this.delegate = delegate;
		this.channelListTO = channelListTO;
	}
	
	@Override
	public ChannelListTO execute()
		throws DuplicateInstanceException, InternalErrorException
	{
		// Returns the list object the delegate gives back, not the one held here;
		// DuplicateInstanceException and InternalErrorException from the delegate reach the caller
		// unchanged.
		return delegate.createChannelList(channelListTO);
	}
	
}
