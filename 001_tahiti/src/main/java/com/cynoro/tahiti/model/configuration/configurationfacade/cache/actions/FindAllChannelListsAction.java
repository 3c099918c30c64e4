/*
 * Packs a query for every channel list into a CacheProcessorAction: it holds only the delegate and
 * returns the collection from delegate.findAllChannelLists() directly, with no filter of its own.
 */
package com.cynoro.tahiti.model.configuration.configurationfacade.cache.actions;

import com.cynoro.tahiti.model.configuration.channellist.to.ChannelListTO;
import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegate;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Collection;

public class FindAllChannelListsAction implements
    CacheProcessorAction<Collection<ChannelListTO>>
{
	
	private ConfigurationFacadeDelegate delegate;
	
	public FindAllChannelListsAction(
		ConfigurationFacadeDelegate delegate)
	{
		this.delegate = delegate;
	}
	
	@Override
	public Collection<ChannelListTO> execute() throws InternalErrorException
	{
		return delegate.findAllChannelLists();
	}
	
}
