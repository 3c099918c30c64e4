/*
 * Packs a query for the channel lists of one channel data type into a CacheProcessorAction: the
 * constructor stores the delegate and the type, and execute runs the query.
 */
package com.cynoro.tahiti.model.configuration.configurationfacade.cache.actions;

import com.cynoro.tahiti.model.configuration.channeldata.to.ChannelDataType;
import com.cynoro.tahiti.model.configuration.channellist.to.ChannelListTO;
import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegate;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Collection;

public class FindAllChannelListsByTypeAction implements
	CacheProcessorAction<Collection<ChannelListTO>>
{
	
	private ConfigurationFacadeDelegate delegate;
	
	private ChannelDataType type;
	
	public FindAllChannelListsByTypeAction(
		ConfigurationFacadeDelegate delegate,
		ChannelDataType type)
	{
		this.delegate = delegate;
		this.type = type;
	}
	
	@Override
	public Collection<ChannelListTO> execute() throws InternalErrorException
	{
		// The stored type is passed on as given, and the delegate's collection is returned
		// directly.
		return delegate.findAllChannelListsByType(type);
	}
	
}
