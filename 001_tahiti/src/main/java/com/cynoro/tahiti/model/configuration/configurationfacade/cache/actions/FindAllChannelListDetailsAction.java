/*
 * Packs a query for all channel list details of one channel data type into a CacheProcessorAction:
 * the constructor stores the delegate and the type, and execute runs the query.
 */
package com.cynoro.tahiti.model.configuration.configurationfacade.cache.actions;

import com.cynoro.tahiti.model.configuration.channeldata.to.ChannelDataType;
import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegate;
import com.cynoro.tahiti.model.configuration.configurationfacade.to.ChannelListDetailsTO;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Collection;

public class FindAllChannelListDetailsAction implements
	CacheProcessorAction<Collection<ChannelListDetailsTO>>
{
	
	private ConfigurationFacadeDelegate delegate;
	
	private ChannelDataType type;
	
	public FindAllChannelListDetailsAction(
		ConfigurationFacadeDelegate delegate,
		ChannelDataType type)
	{
		this.delegate = delegate;
		this.type = type;
	}
	
	@Override
	public Collection<ChannelListDetailsTO> execute() throws
	    InstanceNotFoundException, InternalErrorException
	{
		// Passes the type on exactly as stored and returns the delegate's collection directly;
		// InstanceNotFoundException and InternalErrorException from the delegate pass on
		// unchanged.
		return delegate.findAllChannelListDetails(type);
	}
	
}
