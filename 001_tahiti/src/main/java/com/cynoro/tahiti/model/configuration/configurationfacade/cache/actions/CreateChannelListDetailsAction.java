/*
 * Packs one creation of channel list details into a CacheProcessorAction: the constructor stores
 * the delegate and the details, and execute hands them to the delegate.
 */
package com.cynoro.tahiti.model.configuration.configurationfacade.cache.actions;

import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegate;
import com.cynoro.tahiti.model.configuration.configurationfacade.exceptions.DuplicateChannelNumberException;
import com.cynoro.tahiti.model.configuration.configurationfacade.exceptions.IncompatibleChannelTypeException;
import com.cynoro.tahiti.model.configuration.configurationfacade.to.ChannelListDetailsTO;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

public class CreateChannelListDetailsAction implements
    CacheProcessorAction<ChannelListDetailsTO>
{
	
	private ConfigurationFacadeDelegate delegate;
	
	private ChannelListDetailsTO channelListDetailsTO;
	
	public CreateChannelListDetailsAction(
		ConfigurationFacadeDelegate delegate,
		ChannelListDetailsTO channelListDetailsTO)
	{
		this.delegate = delegate;
		this.channelListDetailsTO = channelListDetailsTO;
	}
	
	@Override
	public ChannelListDetailsTO execute() throws InstanceNotFoundException,
	    DuplicateInstanceException, DuplicateChannelNumberException,
	    IncompatibleChannelTypeException, InternalErrorException
	{
		// Returns the details object the delegate produces. All five declared exceptions,
		// including DuplicateChannelNumberException and IncompatibleChannelTypeException, pass
		// from the delegate to whoever calls execute, so the cache processor must handle or
		// rethrow them.
		return delegate.createChannelListDetails(channelListDetailsTO);
	}
	
}
